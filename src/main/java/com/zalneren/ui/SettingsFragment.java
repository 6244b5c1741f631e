/*
 * Builds the settings screen from two parts: a fixed list of eight account rows in a scroll
 * container, and a grid of menu tiles from buildGridMenu. For user types "1" to "5", onCreateView
 * sends a request to settingsUrl with this fragment as owner instead of building the grid itself;
 * other users get the grid at once. The grid's contents depend on user_type and on the
 * walletEnabled and cardEnabled flags. Each row or tile gets a SettingsClickListener with its
 * ServiceTile and a source index, 0 for a list row and 1 for a grid tile.
 */
package com.zalneren.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.zalneren.R;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.ColorUtils;
import unnamed.RequestConfig;
import unnamed.ServiceTile;
import unnamed.SettingsClickListener;
import unnamed.ViewUtils;

public class SettingsFragment extends BaseFragment {

    public GridLayout settingsGrid;
    public LinearLayout listContainer;
    public Context context;
    /**
     * Read by buildGridMenu; while both flags are false, the Load Money tile is left out.
     */
    public Boolean walletEnabled = false, cardEnabled = false;

    @Override
    public final void onAttach(Context context){
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onDestroyView(){
        super.onDestroyView();
        // Cleared when the view is destroyed, so it holds a context only while the fragment is
        // attached.
        context = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        ((BaseActivity)getHostActivity()).toolbarHelper().setHeaderText(AppUtils.userProfile.mobileNumber);

        settingsGrid = v.findViewById(R.id.sg);
        listContainer = v.findViewById(R.id.scrollContainer);

        if(AppUtils.userProfile.user_type.equals(String.valueOf(5)) || AppUtils.userProfile.user_type.equals(String.valueOf(4)) || AppUtils.userProfile.user_type.equals(String.valueOf(3)) || AppUtils.userProfile.user_type.equals(String.valueOf(2)) || AppUtils.userProfile.user_type.equals(String.valueOf(1))) {
            Context requestContext = requireContext();
            FragmentActivity host = getFragmentHost();
            // The config is given the request context and this fragment as owner before the task
            // starts.
            RequestConfig config = new RequestConfig(24, false);
            config.context = requestContext;
            config.owner = this;
            // The request is sent with an empty parameter map, and this method does not build the
            // grid for these user types.
            new ApiRequestTask(requestContext, host, ApiUrls.settingsUrl, new HashMap<>(), config, true).execute();
        }
        else{
            buildGridMenu();
        }

        // Order matters: the loop below picks each row's description by index, so entry 0 gets
        // aadhar_pan and entry 7 gets aas.
        ArrayList<ServiceTile> entries = new ArrayList<>();

        String text = getResources().getString(R.string.personal_info);
        entries.add(new ServiceTile(R.drawable.ic_account_circle, text));

        text = getResources().getString(R.string.kyc_confi);
        entries.add(new ServiceTile(R.drawable.ic_security, text));

        text = getResources().getString(R.string.addresses);
        entries.add(new ServiceTile(R.drawable.ic_home, text));

        text = getResources().getString(R.string.bank_details);
        entries.add(new ServiceTile(R.drawable.ic_bank, text));

        text = getResources().getString(R.string.linked_devices);
        entries.add(new ServiceTile(R.drawable.ic_link, text));

        text = getResources().getString(R.string.password);
        entries.add(new ServiceTile(R.drawable.ic_lock, text));

        text = getResources().getString(R.string.pin_mpin_2);
        entries.add(new ServiceTile(R.drawable.ic_phone_lock, text));

        text = getResources().getString(R.string.aeps_pin);
        entries.add(new ServiceTile(R.drawable.ic_lock1, text));

        // Clearing the container first keeps a repeated onCreateView from stacking duplicate rows.
        listContainer.removeAllViews();

        for(int i=0; i<entries.size(); i++){
            // The row is inflated with no parent, so its root layout attributes from XML are not
            // applied, and the container's defaults are used when it is added.
            View separator = LayoutInflater.from(requireContext()).inflate(R.layout.settings_separator, null);

            ImageView iconView = separator.findViewById(R.id.sit);
            TextView textView1 = separator.findViewById(R.id.st);
            TextView textView2 = separator.findViewById(R.id.sd);
            LinearLayout leftStripe = separator.findViewById(R.id.ls), rightStripe = separator.findViewById(R.id.rs);

            // Even rows get cream stripes and odd rows get almond stripes, so the colors alternate
            // down the list.
            if(i%2 == 0){
                leftStripe.setBackgroundColor(ColorUtils.getColor(requireContext(), R.color.cream));
                rightStripe.setBackgroundColor(ColorUtils.getColor(requireContext(), R.color.cream));
            }
            else{
                leftStripe.setBackgroundColor(ColorUtils.getColor(requireContext(), R.color.almond));
                rightStripe.setBackgroundColor(ColorUtils.getColor(requireContext(), R.color.almond));
            }

            // Only indexes 0 to 7 are matched, so a ninth entry would keep the layout's default
            // description.
            if(i == 0){
                textView2.setText(R.string.aadhar_pan);
            }
            else if(i == 1){
                textView2.setText(R.string.security_o);
            }
            else if(i == 2){
                textView2.setText(R.string.your_addresses);
            }
            else if(i == 3){
                textView2.setText(R.string.bank_a);
            }
            else if(i == 4){
                textView2.setText(R.string.your_devices);
            }
            else if(i == 5) {
                textView2.setText(R.string.change_o);
            }
            else if(i == 6){
                textView2.setText(R.string.pin_s);
            }
            else if(i == 7){
                textView2.setText(R.string.aas);
            }

            ServiceTile entry = entries.get(i);

            iconView.setImageResource(entry.iconRes);
            textView1.setText(entry.label);

            // Source index 0 marks a list row; grid tiles use 1 instead.
            separator.setOnClickListener(new SettingsClickListener(this, entry, 0));

            ViewUtils.applyClickEffect(separator);

            listContainer.addView(separator);
        }

        return v;
    }

    /**
     * Rebuilds the tile grid from user_type and the wallet and card flags. A type "5" user with
     * either flag set gets nine tiles. A type "2" user with a flag gets ten, because of the extra
     * technology_centric tile. Any type outside "1" to "5" gets only the six common tiles.
     */
    public final void buildGridMenu(){
        ArrayList<ServiceTile> entries = new ArrayList<>();

        if (AppUtils.userProfile.user_type.equals(String.valueOf(5)) || AppUtils.userProfile.user_type.equals(String.valueOf(4)) || AppUtils.userProfile.user_type.equals(String.valueOf(3)) || AppUtils.userProfile.user_type.equals(String.valueOf(2)) || AppUtils.userProfile.user_type.equals(String.valueOf(1))) {
            if (cardEnabled || walletEnabled) {
                String text = getResources().getString(R.string.load_money);
                entries.add(new ServiceTile(R.drawable.ic_wallet, text));
            }

        }

        String text = getResources().getString(R.string.load_history);
        entries.add(new ServiceTile(R.drawable.ic_history, text));

        text = getResources().getString(R.string.pending_p_load);
        entries.add(new ServiceTile(R.drawable.ic_pending, text));

        if(AppUtils.userProfile.user_type.equals(String.valueOf(5)) || AppUtils.userProfile.user_type.equals(String.valueOf(4)) || AppUtils.userProfile.user_type.equals(String.valueOf(3)) || AppUtils.userProfile.user_type.equals(String.valueOf(2)) || AppUtils.userProfile.user_type.equals(String.valueOf(1))) {
            text = getResources().getString(R.string.other_accounts);
            entries.add(new ServiceTile(R.drawable.ic_switch_account, text));
        }

        if(AppUtils.userProfile.user_type.equals(String.valueOf(5)) || AppUtils.userProfile.user_type.equals(String.valueOf(4)) || AppUtils.userProfile.user_type.equals(String.valueOf(3)) || AppUtils.userProfile.user_type.equals(String.valueOf(2)) || AppUtils.userProfile.user_type.equals(String.valueOf(1))) {
            text = getResources().getString(R.string.vouchers_c);
            entries.add(new ServiceTile(R.drawable.ic_voucher, text));
        }

        // Unlike the other checks, this one leaves out type "5".
        if(AppUtils.userProfile.user_type.equals(String.valueOf(4)) || AppUtils.userProfile.user_type.equals(String.valueOf(3)) || AppUtils.userProfile.user_type.equals(String.valueOf(2)) || AppUtils.userProfile.user_type.equals(String.valueOf(1))) {
            text = getResources().getString(R.string.technology_centric);
            entries.add(new ServiceTile(R.drawable.ic_settings_application, text));
        }

        text = getResources().getString(R.string.app_updates);
        entries.add(new ServiceTile(R.drawable.ic_system_update, text));

        text = getResources().getString(R.string.help);
        entries.add(new ServiceTile(R.drawable.ic_help, text));

        text = getResources().getString(R.string.privacy_open);
        entries.add(new ServiceTile(R.drawable.ic_open, text));

        text = getResources().getString(R.string.about_u);
        entries.add(new ServiceTile(R.drawable.ic_info, text));

        // Clearing the grid first means each call replaces the tiles instead of appending to them.
        settingsGrid.removeAllViews();

        for(int i=0; i<entries.size(); i++){
            View item = LayoutInflater.from(requireContext()).inflate(R.layout.settings_item, null);

            ImageView iconView = item.findViewById(R.id.sit);
            TextView textView = item.findViewById(R.id.st);
            CardView mainView = item.findViewById(R.id.sc);
            RoundRectView borderView = item.findViewById(R.id.srr);

            // Even tiles use floral_white cards with cream borders, and odd tiles use linen_white
            // cards with almond borders.
            if(i%2 == 0){
                mainView.setCardBackgroundColor(ColorUtils.getColor(requireContext(), R.color.floral_white));
                borderView.setBorderColor(ColorUtils.getColor(requireContext(), R.color.cream));
            }
            else{
                mainView.setCardBackgroundColor(ColorUtils.getColor(requireContext(), R.color.linen_white));
                borderView.setBorderColor(ColorUtils.getColor(requireContext(), R.color.almond));
            }

            ServiceTile entry = entries.get(i);

            iconView.setImageResource(entry.iconRes);
            textView.setText(entry.label);

            item.setOnClickListener(new SettingsClickListener(this, entry, 1));

            ViewUtils.applyClickEffect(item);

            // equal-width columns
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // UNDEFINED lets GridLayout place each tile in the next free cell, and a weight of 1
            // with width 0 splits the row width evenly across the columns.
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            params.width = 0;

            settingsGrid.addView(item, params);
        }
    }

}
