/*
 * Builds the reports screen as a TabHost with two possible tabs, each holding a grid of report
 * entries. The first tab is always present, and the second appears only when service 16 is
 * enabled. Each grid is filled from parallel label and icon lists, and the extra entries for user
 * types "1" to "5" are appended to both lists together so their positions keep matching. Each grid
 * gets a MenuAdapter and an ItemClickListener that carries a grid index (0 or 1) and that grid's
 * label list. styleTabs paints the tab headers and runs once, after every tab exists.
 */
package com.zalneren.ui;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.zalneren.HomeActivity;
import com.zalneren.R;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.ColorUtils;
import unnamed.ItemClickListener;
import unnamed.MenuAdapter;
import unnamed.MenuEntry;
import unnamed.TabChangeListener;

public class ReportsFragment extends BaseFragment{

    public GridView reportGrid, secondReportGrid;
    public TabHost reportTabs;

    @Override
    public final void onDestroyView(){
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_reports, container, false);
        ((BaseActivity)getHostActivity()).toolbarHelper().setHeaderText(AppUtils.userProfile.mobileNumber);

        reportGrid = v.findViewById(R.id.rg);
        secondReportGrid = v.findViewById(R.id.srg);
        reportTabs = v.findViewById(R.id.rt);
        // setup() must run before any tab is added, because this TabHost is looked up by id rather
        // than hosted by a TabActivity.
        reportTabs.setup();

        // The localized label is used both as the tab's tag and, in bold, as its indicator.
        TabHost.TabSpec spec = reportTabs.newTabSpec(getResources().getString(R.string.g_reports));
        spec.setContent(R.id.tab1);
        SpannableString spannableString = new SpannableString(getString(R.string.g_reports));
        // The StyleSpan runs from 0 to the string's length, so the whole label is bold.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), 0);
        spec.setIndicator(spannableString);
        reportTabs.addTab(spec);

        Integer serviceId = 16;

        // second tab only when service 16 is listed and active
        if (MenuEntry.containsItem(serviceId, HomeActivity.serviceStatus) && HomeActivity.activeServices.contains(serviceId.toString())){
            spec = reportTabs.newTabSpec(getResources().getString(R.string.f_reports));
            spec.setContent(R.id.tab2);

            spannableString = new SpannableString(getString(R.string.f_reports));
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), 0);
            spec.setIndicator(spannableString);
            reportTabs.addTab(spec);

            secondReportGrid.setVisibility(View.VISIBLE);
        }
        else{
            // When the second tab is not added, its grid is hidden as well.
            secondReportGrid.setVisibility(View.GONE);
        }
        reportTabs.setOnTabChangedListener(new TabChangeListener(this));

        // Styling runs after all tabs are added, so every header is covered, including the
        // optional second one.
        styleTabs(reportTabs);

        // arr holds the labels and arr1 the icon resource ids; MenuAdapter pairs them by position,
        // so every entry added to one list needs a matching entry at the same place in the other.
        ArrayList<String> arr = new ArrayList<String>();
        ArrayList<Integer> arr1 = new ArrayList<Integer>();

        arr.add(getResources().getString(R.string.txns_2));
        arr.add(getResources().getString(R.string.txns_3));
        arr.add(getResources().getString(R.string.pending_txns));
        arr.add(getResources().getString(R.string.chargeback_s_txns));
        arr.add(getResources().getString(R.string.settlement));
        arr.add(getResources().getString(R.string.tds_report_t));
        arr.add(getResources().getString(R.string.pending_adjustments_t));
        arr.add(getResources().getString(R.string.tds_mismatch_t));
        arr.add(getResources().getString(R.string.adjustments));
        arr.add(getResources().getString(R.string.comm_txns));

        arr1.add(R.drawable.ic_trending_up);
        arr1.add(R.drawable.ic_trending_down);
        arr1.add(R.drawable.ic_person);
        arr1.add(R.drawable.ic_load_latest);
        arr1.add(R.drawable.ic_load);
        arr1.add(R.drawable.ic_report);
        arr1.add(R.drawable.ic_settings);
        arr1.add(R.drawable.ic_engagement);
        arr1.add(R.drawable.ic_wallet);
        arr1.add(R.drawable.ic_commission);

        // Users whose type string is "1" to "5" get six more entries, 16 in all; any other type,
        // such as "6", sees only the first ten.
        if(AppUtils.userProfile.user_type.equals(String.valueOf(5)) || AppUtils.userProfile.user_type.equals(String.valueOf(4)) || AppUtils.userProfile.user_type.equals(String.valueOf(3)) || AppUtils.userProfile.user_type.equals(String.valueOf(2)) || AppUtils.userProfile.user_type.equals(String.valueOf(1))) {
            arr.add(getResources().getString(R.string.txns_cashflo));
            arr.add(getResources().getString(R.string.txns_mint));
            arr.add(getResources().getString(R.string.txns_card_txns));
            arr.add(getResources().getString(R.string.txns_prepaid));
            arr.add(getResources().getString(R.string.txns_payout));
            arr.add(getResources().getString(R.string.card_statement));
            arr1.add(R.drawable.ic_credit_card);
            arr1.add(R.drawable.ic_cashflo);
            arr1.add(R.drawable.ic_swap);
            arr1.add(R.drawable.ic_percent);
            arr1.add(R.drawable.ic_trending_down);
            arr1.add(R.drawable.ic_receipt);
        }

        MenuAdapter adapter = new MenuAdapter(requireContext(), arr, arr1);

        reportGrid.setAdapter(adapter);

        // The listener receives grid index 0 together with this grid's label list.
        reportGrid.setOnItemClickListener(new ItemClickListener(0, this, arr));

        // New lists are created rather than cleared, so the objects already handed to the first
        // grid's adapter and listener are left unchanged.
        arr = new ArrayList<String>();
        arr1 = new ArrayList<Integer>();

        // The second grid starts with seven entries and gains two more for user types "1" to "5",
        // nine in all.
        arr.add(getResources().getString(R.string.txns_2));
        arr.add(getResources().getString(R.string.txns_3));
        arr.add(getResources().getString(R.string.txns_comparision));
        arr.add(getResources().getString(R.string.chargeback_s_txns));
        arr.add(getResources().getString(R.string.tds_report_t));
        arr.add(getResources().getString(R.string.early_settlement_report));
        arr.add(getResources().getString(R.string.tds_mismatch_t));

        arr1.add(R.drawable.ic_trending_up);
        arr1.add(R.drawable.ic_trending_down);
        arr1.add(R.drawable.ic_person);
        arr1.add(R.drawable.ic_load_latest);
        arr1.add(R.drawable.ic_report);
        arr1.add(R.drawable.ic_timer);
        arr1.add(R.drawable.ic_engagement);

        if(AppUtils.userProfile.user_type.equals(String.valueOf(5)) || AppUtils.userProfile.user_type.equals(String.valueOf(4)) || AppUtils.userProfile.user_type.equals(String.valueOf(3)) || AppUtils.userProfile.user_type.equals(String.valueOf(1)) || AppUtils.userProfile.user_type.equals(String.valueOf(2))) {
            arr.add(getResources().getString(R.string.txns_card_txns));
            arr.add(getResources().getString(R.string.txns_prepaid));
            arr1.add(R.drawable.ic_swap);
            arr1.add(R.drawable.ic_percent);
        }

        adapter = new MenuAdapter(requireContext(), arr, arr1);

        secondReportGrid.setAdapter(adapter);

        // The same listener class is used here, with grid index 1 and the second label list.
        secondReportGrid.setOnItemClickListener(new ItemClickListener(1, this, arr));

        return v;
    }


    /**
     * Colors every tab header. Tab 0 uses light_grey and every later tab uses almond. Only the
     * current tab gets a shaped background with a 3-pixel dark_grey border, and the rest get a
     * flat color. For example, with two tabs and tab 1 selected, tab 0 is flat light grey and tab
     * 1 is almond with a border.
     */
    public final void styleTabs(TabHost tabHost){
        TabWidget tabs = tabHost.getTabWidget();

        for(int i=0; i<tabs.getTabCount(); i++){
            int colorId;

            if(i == 0){
                colorId = R.color.light_grey;
            }
            else{
                colorId = R.color.almond;
            }

            int color = ColorUtils.getColor(requireContext(), colorId);

            // The current tab is read on each call, so the highlight follows a tab change only if
            // this method is called again.
            if (i == tabHost.getCurrentTab()){
                GradientDrawable bgShape = new GradientDrawable();
                bgShape.setColor(color);
                bgShape.setStroke(3, ColorUtils.getColor(requireContext(), R.color.dark_grey));

                tabs.getChildAt(i).setBackground(bgShape);
            }
            else{
                tabs.getChildAt(i).setBackgroundColor(color);
            }
        }
    }

}
