/*
 * Shows recharge report records fetched from the server, optionally filtered by a from/to date
 * range the user picks. onCreate binds the views, shows the shimmer placeholder and calls
 * loadReport with no filter; the search button calls it again with the filter and a progress
 * dialog. loadReport passes this activity as the listener, so the reply arrives in onResponse,
 * which turns each JSON record into a string map and hands the list to RecordListAdapter. The
 * on-screen date fields use dd/MM/yyyy, while the request and the server timestamps use dashed,
 * year-first formats.
 */
package com.zalneren.reports;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalneren.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DateUtils;
import unnamed.DatePickerListener;
import unnamed.FormUtils;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;
import unnamed.StringUtils;

/**
 * The activity is also the listener for its own report request, so the view fields set in onCreate
 * must exist before any response can be handled.
 */
public class PGRechargeReport  extends BaseActivity implements ApiResponseListener  {
    public ListView reportList;
    public EditText fromDateInput,toDateInput;
    public RelativeLayout emptyLayout;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    // Load transaction history data from the server using a API call.
    /**
     * These variables control how the API call work:
     * showDialog => passed on to the request task
     * fromDateFilter => check if you are using date filter or not
     */
    public final void loadReport(Boolean showDialog, Boolean fromDateFilter){
        // Prepare the payload for the API call
        HashMap<String, String> params = new HashMap<>();

        // check if a from date and to date are selected
        if(fromDateFilter) {
            // Both values start empty, so a blank field or an unparseable one still reaches
            // putDateRange as an empty string rather than being left out here.
            String from_date = "";
            String to_date = "";
            if(!FormUtils.isTextEqual(fromDateInput, "")) {
                try {
                    // Reorders the typed dd/MM/yyyy text into the dashed year-month-day form the
                    // request uses; a parse failure is only logged and leaves from_date empty.
                    Date fromDate = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateInput.getText().toString().trim());
                    from_date = new SimpleDateFormat("yyyy-MM-dd").format(fromDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if(!FormUtils.isTextEqual(toDateInput, "")) {
                try {
                    // Same conversion for the end of the range, with the same empty fallback on
                    // failure.
                    Date toDate = new SimpleDateFormat("dd/MM/yyyy").parse(toDateInput.getText().toString().trim());
                    to_date = new SimpleDateFormat("yyyy-MM-dd").format(toDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // add the selected values to params
            StringUtils.putDateRange(from_date, params, "from_date", to_date, "to_date");
        }

        // Make a call to the server to load the transaction history
        ApiResponseListener m = this;
        String s = ApiUrls.PG_RECHARGE_REPORT;
        Boolean b = showDialog;
        // m is this activity, so the reply is delivered to onResponse below; showDialog is
        // forwarded unchanged and params is empty when no filter was asked for.
        new ApiRequestTask(this, this, s, params, m, b).execute();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything below depends on this layout being set first, because the findViewById calls
        // look up views inside it.
        setContentView(R.layout.pg_recharge_report_list_view);

        // save different views in variables
        fromDateInput = findViewById(R.id.from_date);
        toDateInput = findViewById(R.id.to_date);
        Button searchBtn = findViewById(R.id.searchRecoder);
        reportList = findViewById(R.id.reportList);
        emptyLayout = findViewById(R.id.empty_layout);
        shimmerLayout = findViewById(R.id.shimmerLayout);

        // Setup for Toolbar
        toolbar().setTitle(R.string.recharge_pg_report);
        toolbar().setHomeButtonEnabled(true);
        toolbar().showTitle();

        // Hide the list view and show a loading indicator until the data is loaded
        reportList.setVisibility(View.GONE);
        // The list stays hidden behind the shimmer until a successful response; the first load
        // then runs with no dialog and no date filter.
        shimmerLayout.setVisibility(View.VISIBLE);

        // load report data
        this.loadReport(false, false);
    }

    /**
     * Opens a date picker preset to the date already in the from field, or to today when the field
     * is empty. Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so the
     * three values are passed on without adjustment.
     */
    public void onFromDateClick(View v) {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        if(!FormUtils.isTextEqual(fromDateInput, "")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateInput.getText().toString().trim());
            } catch (ParseException e) {
                date = DateUtils.handleParseError(e);
            }
            // convert '$date' to $c - a calendar object
            c.setTime(date);
        }
        // '$c' is either the date the user had in the field, or it is today

        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // The listener gets 0 here and 1 in onToDateClick; apart from the field that is read, this
        // number is the only difference between the two pickers.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerListener(this, 0), mYear,mMonth, mDay);
        DateUtils.styleDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    /**
     * Unlike the silent first load, this applies the date fields and asks for the dialog.
     */
    public void onSearchClick(View v){
        this.loadReport(true,true);
    }

    /**
     * Mirror of onFromDateClick for the to-date field.
     */
    public void onToDateClick(View v) {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        if(!FormUtils.isTextEqual(toDateInput, "")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(toDateInput.getText().toString().trim());
            } catch (ParseException e) {
                date = DateUtils.handleParseError(e);
            }
            // convert '$date' to $c - a calendar object
            c.setTime(date);
        }
        // '$c' is either the date the user had in the field, or it is today

        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerListener(this, 1), mYear,mMonth, mDay);
        DateUtils.styleDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    @Override
    public final void onResponse(final String response, final boolean error) {
        // When error is true the method does nothing, so the shimmer and the hidden list stay as
        // they were.
        if(!error) {
            // Show the reportList - a ListView
            // also Hide the shimmer loading indicator
            reportList.setVisibility(View.VISIBLE);
            // The returned list collects one map per record, and it is handed to the adapter even
            // if parsing stops partway.
            ArrayList<Map<String, String>> itemArray = DateUtils.hideAndCollect(shimmerLayout,View.GONE);
            //Extract data from json and store into ArrayList as class objects
            try {
                JSONObject obj = new JSONObject(response);

                // Any status other than "1" shows the server's message as a toast and adds no
                // rows, so the empty view appears.
                if (obj.getString("status").equals("1")) {
                    JSONArray jsonArray = obj.getJSONArray("data");
                    // Each getString throws if its key is missing; that JSONException ends the
                    // whole loop, but rows added before it still reach the adapter.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objData = jsonArray.getJSONObject(i);

                        String operatorName = objData.getString("operator_name");
                        String number = objData.getString("number");
                        String status = objData.getString("status");
                        String amountText = objData.getString("amount");

                        BigDecimal amount;
                        try {
                            // A non-numeric amount becomes zero instead of dropping the row. The
                            // stripTrailingZeros and toPlainString calls below turn "150.50" into
                            // "150.5" and "100.00" into "100", not "1E+2".
                            amount = new BigDecimal(amountText);
                        } catch (Exception e) {
                            amount = BigDecimal.ZERO;
                        }

                        String txnId = objData.getString("txn_id");
                        String createdAt = objData.getString("created_at");
                        Date e;
                        try {
                            // Server timestamps are 24-hour and are redisplayed in 12-hour form
                            // with an AM/PM marker, so 14:05:09 becomes 02:05:09 PM. A timestamp
                            // that fails to parse is replaced by the current time.
                            e = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createdAt);
                        } catch (ParseException e1) {
                            e = new Date();
                            e1.printStackTrace();
                        }
                        String date = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(e);

                        String icon = objData.getString("icon");
                        String apiName = objData.getString("api_name");
                        String utr = objData.getString("utr_number");
                        String walletAmountText = objData.getString("wallet_amount");
                        // net_amount is read here but stored in the map under the key
                        // payment_amount.
                        String netAmountText = objData.getString("net_amount");

                        BigDecimal walletAmount;
                        try {
                            walletAmount = new BigDecimal(walletAmountText);
                        } catch (Exception e2) {
                            walletAmount = BigDecimal.ZERO;
                        }

                        BigDecimal paymentAmount;
                        try {
                            paymentAmount = new BigDecimal(netAmountText);
                        } catch (Exception e2) {
                            paymentAmount = BigDecimal.ZERO;
                        }

                        Map<String, String> datum = new HashMap<>();
                        datum.put("operator_name", operatorName);
                        datum.put("number", number);
                        datum.put("status", status);
                        datum.put("amount", amount.stripTrailingZeros().toPlainString());
                        datum.put("txn_id", txnId);
                        datum.put("created_at", date);

                        datum.put("icon", icon);
                        datum.put("api_name", apiName);
                        datum.put("utr_number", utr);
                        datum.put("wallet_amount", walletAmount.stripTrailingZeros().toPlainString());
                        datum.put("payment_amount", paymentAmount.stripTrailingZeros().toPlainString());
                        itemArray.add(datum);
                    }
                } else {
                    AppUtils.showToast(this, obj.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A new adapter is built on every response, so a new search replaces the old rows
            // instead of appending to them. setEmptyView makes the ListView show emptyLayout
            // whenever the adapter has no rows.
            final RecordListAdapter adapter = new RecordListAdapter(this, this, itemArray);
            reportList.setAdapter(adapter);
            reportList.setEmptyView(emptyLayout);
        }
    }
}
