/*
 * Shows a list of credit and debit transfers between two dates, in either a self or a member
 * variant chosen by the isSelfReport intent flag. onCreate wires the views, fills both date fields
 * with today and calls fetchReport(false). The date handlers open pickers seeded from the field
 * text, and the search button calls fetchReport(true). fetchReport turns dd/MM/yyyy text into
 * yyyy-MM-dd and sends it to one of two endpoints, with this activity as the listener. For replies
 * whose redirect flag is false, onResponse turns the JSON data array into string maps with
 * formatted dates and amounts, and binds them through RecordListAdapter with an empty view.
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

import com.facebook.shimmer.ShimmerFrameLayout;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.ApiRequestTask;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DatePickerListener;
import unnamed.DateUtils;
import unnamed.FormUtils;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;
import unnamed.StringUtils;
import unnamed.ViewUtils;

/**
 * Implements ApiResponseListener so it can be handed to ApiRequestTask as the listener; the view
 * fields are assigned in onCreate and are null before it runs.
 */
public class MemberCreditDebit extends BaseActivity implements ApiResponseListener {
    /**
     * Stays false unless the launching intent carries an isSelfReport extra; it picks both the
     * title and the endpoint used in fetchReport.
     */
    public Boolean isSelfReport = false;
    public Button searchButton;
    public ListView reportList;
    public EditText fromDateInput, toDateInput;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout loadingLayout;

    @Override
    public final boolean onBackNavigate() {
        // Runs the normal back handling, then returns whatever the base class returns.
        onBackPressed();
        return super.onBackNavigate();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_credit_debit);

        getTitleBar().setTitleRes(R.string.member_credit_debit);
        getTitleBar().setBackEnabled(true);
        getTitleBar().show();

        fromDateInput = findViewById(R.id.from_date_input);
        toDateInput = findViewById(R.id.to_date_input);
        searchButton = findViewById(R.id.search_button);
        reportList = findViewById(R.id.report_list);
        emptyView = findViewById(R.id.empty_view_layout);
        loadingLayout = findViewById(R.id.shimmer_loading);

        Intent intent = getIntent();
        // The title was set to the member variant above and is replaced only when the extra is
        // present and true.
        if(intent.hasExtra("isSelfReport")) {
            isSelfReport = intent.getBooleanExtra("isSelfReport",false);
            if(isSelfReport)
                getTitleBar().setTitleRes(R.string.self_credit_debit);
        }

        // Both fields default to today, so the first request, made at the end of onCreate, covers
        // a single day.
        fromDateInput.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        toDateInput.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        ViewUtils.setUpDateFields(fromDateInput,toDateInput,searchButton);

        // The list stays hidden and the shimmer stays visible until onResponse handles the reply
        // to this first fetchReport(false) call.
        reportList.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        fetchReport(false);
    }

    public void onFromDateClick(View view) {
        Calendar calendar = Calendar.getInstance();
        // An empty field leaves the calendar at the current time; otherwise the typed date seeds
        // the picker, and DateUtils.fallbackDate supplies a Date when the text does not parse.
        if (!FormUtils.textEquals(fromDateInput, "")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateInput.getText().toString().trim());
            } catch (ParseException e) {
                date = DateUtils.fallbackDate(e);
            }
            calendar.setTime(date);
        }

        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so the month is
        // passed without adjustment.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The second DatePickerListener argument is 0 here and 1 in onToDateClick; that argument
        // is the only difference between the two handlers.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerListener(this, 0), year, month, day);
        DateUtils.showDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    public void onToDateClick(View view) {
        Calendar calendar = Calendar.getInstance();
        if (!FormUtils.textEquals(toDateInput, "")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(toDateInput.getText().toString().trim());
            } catch (ParseException e) {
                date = DateUtils.fallbackDate(e);
            }
            calendar.setTime(date);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerListener(this, 1), year, month, day);
        DateUtils.showDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    public void onSearchClick(View view) {
        // Passes true, and onResponse rebuilds the list only when the flag it receives is false.
        fetchReport(true);
    }

    public final void fetchReport(Boolean redirect) {
        HashMap<String, String> params = new HashMap<>();

        // downlineId receives the from date converted to yyyy-MM-dd. An empty field or text that
        // fails to parse leaves it as the empty string, which is still passed on below.
        String downlineId = "";
        if (!FormUtils.textEquals(fromDateInput, "")) {
            try {
                Date fromdate = new SimpleDateFormat("dd/MM/yyyy")
                        .parse(fromDateInput.getText().toString().trim());
                downlineId = new SimpleDateFormat("yyyy-MM-dd").format(fromdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // packId receives the to date in the same way, with the same empty-string result on empty
        // or unparsable text.
        String packId = "";
        if (!FormUtils.textEquals(toDateInput, "")) {
            try {
                Date todate = new SimpleDateFormat("dd/MM/yyyy")
                        .parse(toDateInput.getText().toString().trim());
                packId = new SimpleDateFormat("yyyy-MM-dd").format(todate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The two converted strings are handed to putEntries, paired with the request keys
        // from_date and to_date.
        StringUtils.putEntries(downlineId, params, "from_date", packId, "to_date");

        // isSelfReport chooses between the self and member endpoints; the activity is passed as
        // the listener, and the redirect flag is forwarded unchanged.
        String url = isSelfReport ? ApiUrls.selfCreditDebitUrl : ApiUrls.memberCreditDebitUrl;
        new ApiRequestTask(this, this, url, params, this, redirect).start();
    }

    @Override
    public final void onResponse(String result, boolean redirect) {
        // Only replies with redirect false build the list; for any other reply the method does
        // nothing.
        if (!redirect) {
            reportList.setVisibility(View.VISIBLE);
            // aList comes from DateUtils, which is called with the shimmer layout and View.GONE,
            // and it collects one map per row.
            ArrayList<HashMap<String, String>> aList = DateUtils.setVisibilityAndNewList(loadingLayout, View.GONE);

            try {
                JSONObject jsonObject = new JSONObject(result);
                // Status "1" means rows follow under data; any other value shows the server's
                // message and leaves the list empty.
                String status = jsonObject.getString("status");

                if (status.equals("1")) {
                    JSONArray arrayArray = jsonObject.getJSONArray("data");

                    // getString throws when a required key is absent, and the outer catch then
                    // ends the loop; rows already added are still bound below.
                    for (int i=0; i<arrayArray.length(); i++) {
                        JSONObject dataObject = arrayArray.getJSONObject(i);
                        String date = dataObject.getString("transfer_date");
                        String amount = dataObject.getString("amount");
                        String type = dataObject.getString("status");
                        String remark = dataObject.getString("narration");
                        // transferer_name is preferred, and downline_customer is read only when it
                        // is missing.
                        String member = "";
                        if(dataObject.has("transferer_name"))
                            member = dataObject.getString("transferer_name");
                        else
                            member = dataObject.getString("downline_customer");

                        // transfer_date holds customer_display_id and is stored under the
                        // member_id key.
                        String transfer_date = dataObject.getString("customer_display_id");

                        Date mydate = null;
                        try {
                            // The 24-hour server time is rewritten as dd/MM/yyyy with a 12-hour
                            // clock and marker, so 14:07:09 becomes 02:07:09 PM in an English
                            // locale; an unparsable value yields an empty date.
                            mydate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
                            date = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(mydate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            date = "";
                        }

                        // An amount that is not a valid decimal falls back to zero rather than
                        // aborting the row.
                        BigDecimal aNumber = new BigDecimal(0);
                        try {
                            aNumber = new BigDecimal(amount);
                        } catch (Exception e) {
                            aNumber = BigDecimal.ZERO;
                        }

                        // The optional keys below default to empty strings, so every map carries
                        // the same set of keys.
                        String business_name = "";
                        if(dataObject.has("business_name"))
                            business_name = dataObject.getString("business_name");
                        String mobile = "";
                        if(dataObject.has("mobile"))
                            mobile = dataObject.getString("mobile");

                        String fundId = "";
                        if(dataObject.has("fund_transfer_id"))
                            fundId = dataObject.getString("fund_transfer_id");

                        String paymentStatus = "";
                        if(dataObject.has("payment_status"))
                            paymentStatus = dataObject.getString("payment_status");

                        String isAdvance = "";
                        if(dataObject.has("is_advance"))
                            isAdvance = dataObject.getString("is_advance");

                        HashMap<String, String> hash = new HashMap<>();
                        hash.put("member_name", member);
                        hash.put("date", date);
                        // Zero is written directly as 0, so a value like 0.00 shows as 0. Other
                        // amounts drop trailing zeros, so 150.500 shows as 150.5, and 100.00 shows
                        // as 100 because toPlainString avoids the 1E+2 form.
                        hash.put("amount", aNumber.compareTo(BigDecimal.ZERO) == 0
                                ? new BigDecimal(BigInteger.ZERO, 0).toPlainString()
                                : aNumber.stripTrailingZeros().toPlainString());
                        hash.put("member_id", transfer_date);
                        hash.put("remark", remark);
                        hash.put("status", type);
                        hash.put("business_name",business_name);
                        hash.put("mobile_number",mobile);
                        hash.put("fund_transfer_id",fundId);
                        hash.put("payment_status",paymentStatus);
                        hash.put("is_advance",isAdvance);
                        aList.add(hash);
                    }
                } else {
                    String message = jsonObject.getString("message");
                    AppUtils.showMessage(this, message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The adapter and empty view are set even after a failure or a status other than 1, so
            // an empty result shows emptyView.
            RecordListAdapter adapter = new RecordListAdapter(this, this, aList);
            reportList.setAdapter(adapter);
            reportList.setEmptyView(emptyView);
        }
    }
}
