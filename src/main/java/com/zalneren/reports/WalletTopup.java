/*
 * Lists wallet top-up records for one downline account, whose details arrive as a serializable
 * HistoryItem under the intent extra "Details". onCreate puts the account's name and display id in
 * the action bar subtitle, keeps its id and fires the search button's click handling.
 * onSearchClick sends the optional date range together with downline_id. onResponse hands each
 * returned JSON row unchanged to WalletTopupAdapter.
 */
package com.zalneren.reports;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalneren.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.WalletTopupAdapter;
import unnamed.HistoryItem;
import unnamed.ApiUrls;
import unnamed.ApiRequestTask;
import unnamed.AppUtils;
import unnamed.StringUtils;
import unnamed.FormUtils;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;
import unnamed.DatePickerListener;
import unnamed.DateUtils;
import unnamed.BaseActivity;

public class WalletTopup extends BaseActivity implements ApiResponseListener {

    public ListView resultList;
    public ShimmerFrameLayout loadingShimmer;
    public EditText fromDateInput, toDateInput;
    public Button searchButton;
    public RelativeLayout emptyView;
    /**
     * Stays empty when the "Details" extra is absent; it is still sent as downline_id on every
     * search.
     */
    public String downlineId = "";

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        // Calls onBackPressed first, then returns whatever the base navigate-up handling reports.
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_topup);
        actionBar().setTitle(R.string.wallet_topup_title);
        actionBar().setHomeAsUp(true);
        actionBar().applyDefaults();
        fromDateInput = findViewById(R.id.fromDateInput);
        toDateInput = findViewById(R.id.toDateInput);
        searchButton = findViewById(R.id.searchButton);
        resultList = findViewById(R.id.resultList);
        emptyView = findViewById(R.id.emptyView);
        loadingShimmer = findViewById(R.id.loadingShimmer);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Intent hIntent = getIntent();
        if(hIntent.hasExtra("Details")){
            HistoryItem details = (HistoryItem) hIntent.getSerializableExtra("Details");
            actionBar().setSubtitle(details.businessName + " " + details.firstName + " " + details.lastName + " ("+ details.displayId + ")");
            downlineId = details.id;

            // The list is hidden behind the shimmer before the click, so the first load looks like
            // a pending request.
            resultList.setVisibility(View.GONE);
            loadingShimmer.setVisibility(View.VISIBLE);

            // Runs only when account details were passed; without them nothing loads until the
            // user taps search.
            searchButton.performClick();
        }
        ViewUtils.chainFocus(searchButton, fromDateInput, toDateInput);
    }

    /**
     * Opens a date picker preset to the date typed in the from field, or to today when it is
     * blank; tag 0 here and tag 1 in onToDateClick tell the listener which field was picked.
     */
    public void onFromDateClick(View view){
        Calendar newCalendar = Calendar.getInstance();
        if(!FormUtils.isEmpty(fromDateInput, "")) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date date1;
            try {
                date1 = sdf.parse(fromDateInput.getText().toString().trim());
            } catch (ParseException e) {
                // Unparseable text takes its date from DateUtils.fallbackDate instead.
                date1 = DateUtils.fallbackDate(e);
            }
            newCalendar.setTime(date1);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerListener(this, 0),
                newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH));
        DateUtils.initDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    public void onSearchClick(View view){
        HashMap<String, Object> params = new HashMap<>();

        String fromDate = "";
        // Converts day/month/year input into year-month-day; blank or unparseable input leaves the
        // value empty, the same as no filter.
        if(!FormUtils.isEmpty(fromDateInput, "")) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date1 = sdf.parse(fromDateInput.getText().toString().trim());
                fromDate = sdf2.format(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String toDate = "";
        if(!FormUtils.isEmpty(toDateInput, "")) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date2 = sdf.parse(toDateInput.getText().toString().trim());
                toDate = sdf2.format(date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        StringUtils.putDateRange(fromDate, params, "from_date", toDate, "to_date");
        params.put("downline_id", AppUtils.encryptAes(downlineId));
        // The final flag is true here, as in WalletSummary's search request.
        new ApiRequestTask(this, this, ApiUrls.walletTopupUrl, params, this, true).execute();
    }

    public void onToDateClick(View view){
        Calendar newCalendar = Calendar.getInstance();
        if(!FormUtils.isEmpty(toDateInput, "")) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date date2;
            try {
                date2 = sdf.parse(toDateInput.getText().toString().trim());
            } catch (ParseException e) {
                date2 = DateUtils.fallbackDate(e);
            }
            newCalendar.setTime(date2);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerListener(this, 1),
                newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH));
        DateUtils.initDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    @Override
    public final void onResponse(String response, boolean mode) {
        // Replies flagged with mode true are ignored.
        if(mode){return;}
        resultList.setVisibility(View.VISIBLE);
        ArrayList<Object> topupArray = DateUtils.prepareList(loadingShimmer, View.GONE);

        try {
            JSONObject object = new JSONObject(response);
            // Only status "1" adds rows; any other status shows the server message as a toast.
            if(object.getString("status").equals("1")) {
                JSONArray rowArray = object.getJSONArray("data");
                for (int i = 0; i < rowArray.length(); i++) {
                    JSONObject cardObject = rowArray.getJSONObject(i);
                    // Rows are stored as raw JSONObjects, so any field reading happens in
                    // WalletTopupAdapter.
                    topupArray.add(cardObject);
                }
            } else {
                AppUtils.showToast(this, object.getString("message"));
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        // Built even after a failure, so the earlier results are replaced and emptyView shows when
        // no rows were added.
        WalletTopupAdapter arrayAdapter = new WalletTopupAdapter(this, this, topupArray);
        resultList.setAdapter(arrayAdapter);
        resultList.setEmptyView(emptyView);
    }
}
