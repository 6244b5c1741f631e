/*
 * Lists wallet transactions fetched from the transaction report endpoint. onCreate fills both date
 * fields with today, shows a shimmer placeholder and fetches once, either for a single recharge_id
 * from the intent or with the on-screen filters. fetchReport always sends the encrypted session
 * token, plus either the encrypted recharge id or the number and date range converted from
 * dd/MM/yyyy to yyyy-MM-dd. onResponse turns each JSON record into a string map for
 * RecordListAdapter, and the date click handlers open pickers seeded from the current field text.
 */
package com.zalneren.reports;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DatePickerListener;
import unnamed.DateUtils;
import unnamed.FormUtils;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;
import unnamed.StringUtils;

public class TransactionReport extends BaseActivity implements ApiResponseListener {
    /**
     * The date fields hold dd/MM/yyyy text, which fetchReport parses back before sending.
     */
    public EditText numberInput, fromDateInput, toDateInput;
    public ListView reportList;
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout emptyView;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * A non-null itemId sends only the token and recharge_id, and the number and date fields are
     * ignored. isOnClick is passed straight to ApiRequestTask.
     */
    public final void fetchReport(String itemId, Boolean isOnClick) {
        //Retrieve user entered values
        HashMap<String, String> query = new HashMap<>();

        // Sent on every request, whichever branch below runs.
        query.put("id", AppUtils.encryptAes(AppUtils.sessionToken));

        if(itemId != null) {
            query.put("recharge_id", AppUtils.encryptAes(itemId));
        } else {
            // The number field's value is written into the query under "number" by FormUtils.
            FormUtils.putFieldValue(numberInput, query, "number");

            //Format dates
            SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sourceFormat = new SimpleDateFormat("dd/MM/yyyy");

            // These stay "" when a field is empty or its text fails to parse; a parse failure is
            // only logged, so the request is sent without that bound.
            String fromDateString = "", toDateString = "";

            if (!FormUtils.isFieldEmpty(fromDateInput, "")) {
                String fromDate = fromDateInput.getText().toString().trim();

                //Convert the string date into date object
                Date fromDateObject;
                try {
                    fromDateObject = sourceFormat.parse(fromDate);
                    fromDateString = targetFormat.format(fromDateObject);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (!FormUtils.isFieldEmpty(toDateInput, "")) {
                String toDate = toDateInput.getText().toString().trim();

                //Convert the string date into date object
                Date toDateObject;
                try {
                    toDateObject = sourceFormat.parse(toDate);
                    toDateString = targetFormat.format(toDateObject);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Both converted strings, possibly empty, are handed to StringUtils to add under
            // from_date and to_date.
            StringUtils.putDateRange(fromDateString, query, "from_date", toDateString, "to_date");
        }

        //Instantiate request
        ApiRequestTask apiRequestTask = new ApiRequestTask(this, this, ApiUrls.transactionReportUrl, query, this, isOnClick);
        apiRequestTask.execute();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transaction_report);

        //Initialize the view elements
        fromDateInput = (EditText) findViewById(R.id.transaction_report_from_date_input);
        toDateInput = (EditText) findViewById(R.id.transaction_report_to_date_input);
        Button searchButton = (Button) findViewById(R.id.transaction_report_search_button);
        reportList = (ListView) findViewById(R.id.transaction_report_list);
        numberInput = (EditText) findViewById(R.id.transaction_report_number_input);
        emptyView = (RelativeLayout) findViewById(R.id.transaction_report_empty_layout);
        shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.transaction_report_shimmer_layout);

        getSupportActionBar().setTitle(R.string.transaction_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionBar().applyDefaults();

        //Setting default dates for from and to date
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // Both fields get today's date, so the first fetch without a recharge_id is limited to the
        // current day.
        Date date = new Date();

        fromDateInput.setText(dateFormat.format(date));

        toDateInput.setText(dateFormat.format(date));

        //Show shimmer
        reportList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        //Reports intent
        Intent intent = this.getIntent();

        // With a recharge_id extra the screen opens on that one record; the prefilled dates are
        // ignored for this fetch.
        if (intent.hasExtra("recharge_id")) {
            String itemId = intent.getStringExtra("recharge_id");

            // false is passed as isOnClick for the automatic first load, while onSearchClick
            // passes true.
            fetchReport(itemId, false);
        } else {
            fetchReport(null, false);
        }
    }

    public void onFromDateClick(View v) {
        Calendar calendar = Calendar.getInstance();
        Date date;

        // An empty field leaves the calendar at the current time, so the picker opens on today.
        if (!FormUtils.isFieldEmpty(fromDateInput, "")) {
            String fromDateString = fromDateInput.getText().toString().trim();

            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateString);
            } catch (ParseException e) {
                // Unparsable text takes its date from DateUtils.getFallbackDate, which receives
                // the exception.
                date = DateUtils.getFallbackDate(e);
            }

            calendar.setTime(date);
        }

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects, so no
        // adjustment is needed.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The from-date handler passes 0 and the to-date handler passes 1 to DatePickerListener;
        // otherwise the two handlers are identical.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerListener(this, 0), year, month, day);

        // The dialog is passed with its picker to DateUtils.configureDatePicker rather than shown
        // directly here.
        DateUtils.configureDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    public void onToDateClick(View v) {
        Calendar calendar = Calendar.getInstance();
        Date date;

        // Same seeding rules as onFromDateClick, applied to the to-date field.
        if (!FormUtils.isFieldEmpty(toDateInput, "")) {
            String toDateString = toDateInput.getText().toString().trim();

            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(toDateString);
            } catch (ParseException e) {
                date = DateUtils.getFallbackDate(e);
            }

            calendar.setTime(date);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerListener(this, 1), year, month, day);

        DateUtils.configureDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    public void onSearchClick(View v) {
        // A manual search always uses the form filters, never a recharge_id.
        fetchReport(null, true);
    }

    @Override
    public final void onResponse(String responseBody, boolean isReportRequest) {
        // A report-flagged response returns before anything on screen changes, so the shimmer and
        // hidden list stay as they are.
        if (isReportRequest) {
            return;
        }

        reportList.setVisibility(View.VISIBLE);

        //Preparing list
        ArrayList<HashMap<String, String>> list = DateUtils.prepareRecordList(shimmerLayout, 8);

        try {
            JSONObject jsonObject = new JSONObject(responseBody);

            if (jsonObject.getString("status").equals("1")) {
                JSONArray allData = jsonObject.getJSONArray("data");

                // Every key read below except roffer must be present. A missing one throws
                // JSONException and stops the loop, but records already added stay in the list and
                // are still shown.
                for (int i = 0; i < allData.length(); i++) {
                        JSONObject data = allData.getJSONObject(i);
                        String walletId = data.getString("wallet_id");
                        String creditAmount = data.getString("credit_amount");
                        String debitAmount = data.getString("debit_amount");
                        String walletBalance = data.getString("wallet_balance");
                        String transactionType = data.getString("transaction_type");
                        String fundRequestId = data.getString("fund_request_id");
                        String fundTransferId = data.getString("fund_transfer_id");
                        String rechargeId = data.getString("recharge_id");
                        String commission = data.getString("commission");
                        String surcharge = data.getString("surcharge");
                        String operatorId = data.getString("operator_id");
                        String number = data.getString("number");
                        String rechargeAmount = data.getString("recharge_amount");
                        String rechargeDate = data.getString("recharge_date");
                        String operatorName = data.getString("operator_name");
                        String rechargeStatus = data.getString("recharge_status");
                        String apiMessage = data.getString("api_message");
                        String operatorReference = data.getString("operator_reference");
                        String requestDate = data.getString("request_date");
                        String requestAmount = data.getString("request_amount");
                        String utrNumber = data.getString("utr_number");
                        String requestStatus = data.getString("request_status");
                        String transferDate = data.getString("transfer_date");
                        String transferAmount = data.getString("transfer_amount");
                        String transferStatus = data.getString("transfer_status");
                        String downlineId = data.getString("downline_id");
                        String memberName = data.getString("member_name");
                        String icon = data.getString("icon");
                        String createdAt = data.getString("created_at");
                        String roffer = "";
                        // roffer is the only optional field and defaults to "" when absent.
                        if(data.has("roffer")) {
                            roffer = data.getString("roffer");
                        }

                        // A JSON null number arrives as the text "null" and is blanked so the row
                        // shows nothing.
                        if (number.equals("null")) {
                            number = "";
                        }

                        //Added record into the list
                        HashMap<String, String> record = new HashMap<>();

                        record.put("wallet_id", walletId);
                        record.put("credit_amount", creditAmount);
                        record.put("debit_amount", debitAmount);
                        record.put("wallet_balance", walletBalance);
                        record.put("transaction_type", transactionType);
                        record.put("fund_request_id", fundRequestId);
                        record.put("fund_transfer_id", fundTransferId);
                        record.put("recharge_id", rechargeId);
                        record.put("commission", commission);
                        record.put("surcharge", surcharge);
                        record.put("operator_id", operatorId);
                        record.put("number", number);
                        record.put("recharge_amount", rechargeAmount);
                        record.put("recharge_date", rechargeDate);
                        record.put("operator_name", operatorName);
                        record.put("recharge_status", rechargeStatus);
                        record.put("api_message", apiMessage);
                        record.put("operator_reference", operatorReference);
                        record.put("request_date", requestDate);
                        record.put("request_amount", requestAmount);
                        record.put("utr_number", utrNumber);
                        record.put("request_status", requestStatus);
                        record.put("transfer_date", transferDate);
                        record.put("transfer_amount", transferAmount);
                        record.put("transfer_status", transferStatus);
                        record.put("downline_id", downlineId);
                        record.put("member_name", memberName);
                        // The icon value is stored under "operator_image", not "icon", for the
                        // adapter to read.
                        record.put("operator_image", icon);
                        record.put("created_at", createdAt);
                        record.put("roffer", roffer);

                        list.add(record);
                    }
            } else {
                // On a non-success status the server message is shown and the list stays empty, so
                // the empty view appears.
                AppUtils.showToast(this, jsonObject.getString("message"));
            }
        } catch(JSONException exception) {
            exception.printStackTrace();
        }

        //Instantiate list adapter
        RecordListAdapter listAdapter = new RecordListAdapter(this, this, list);

        //Assign the values to the front-end list
        reportList.setAdapter(listAdapter);
        // With no records the empty view replaces the list, which covers failed, malformed and
        // genuinely empty responses alike.
        reportList.setEmptyView(emptyView);
    }
}
