/*
 * Shows one member's transactions between two dates. onCreate fills both date fields with today.
 * Only when a HistoryItem arrives as the Details extra does it store that item's id in memberId
 * and load at once. loadTransactions converts the dd/MM/yyyy field text to yyyy-MM-dd, passes the
 * id and both dates through AppUtils.encryptAes and sends the request; onSearchClick repeats this
 * with whatever dates are now typed. The two date-click handlers build a DatePickerDialog seeded
 * from the field's current text. onResponse normalizes each record's amounts and timestamp into
 * TransactionData and hands the list to a RecordListAdapter.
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
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DatePickerListener;
import unnamed.DateUtils;
import unnamed.FormUtils;
import unnamed.HistoryItem;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;
import unnamed.TransactionData;

public class MemberTransactionHistoryDetails extends BaseActivity implements ApiResponseListener {
    public EditText fromDateInput;
    public RelativeLayout emptyView;
    /**
     * Stays empty until onCreate finds the Details extra. Without that extra no request is sent at
     * start, and a later search sends the empty id.
     */
    public String memberId = "";
    public EditText toDateInput;
    public ListView listView;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_transaction_history_details);
        this.fromDateInput = (EditText) findViewById(R.id.from_date);
        this.toDateInput = (EditText) findViewById(R.id.to_date);
        Button searchBtn = (Button) findViewById(R.id.search_btn);
        this.listView = (ListView) findViewById(R.id.simpleListView);
        this.emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        this.shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.shimmerLayout);
        getAppBar().setTitleRes(R.string.fragment_member_transaction_title);
        getAppBar().setHomeAsUpEnabled(true);
        getAppBar().showBar();
        EditText editText = this.fromDateInput;
        // Both fields start at today's date in the same dd/MM/yyyy pattern that loadTransactions
        // and the click handlers parse. The first load therefore sends today as both the from and
        // the to date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();
        editText.setText(simpleDateFormat.format(date));
        EditText editText2 = this.toDateInput;
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd/MM/yyyy");
        Date date2 = new Date();
        editText2.setText(simpleDateFormat2.format(date2));
        Intent intent = getIntent();
        // Without this extra the screen sends no request until the search button is pressed.
        if (intent.hasExtra("Details")) {
            HistoryItem model = (HistoryItem) intent.getSerializableExtra("Details");
            // The title is first name, last name and display id in parentheses; for example, names
            // A and B with display id 7 give A B (7).
            getAppBar().setTitleText(model.firstName + " " + model.lastName + " (" + model.displayId + ")");
            this.memberId = model.id;
            this.listView.setVisibility(8);
            this.shimmerLayout.setVisibility(0);
            // Passes FALSE here while the shimmer covers the list; onSearchClick passes TRUE
            // instead.
            loadTransactions(Boolean.FALSE);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Called at start and for every search. Each date is converted on its own. If a field's text
     * does not parse, that date stays empty text, yet the request is still sent.
     */
    public final void loadTransactions(Boolean isLoading) {
        HashMap<String, String> params = new HashMap();
        params.put("id", AppUtils.encryptAes(this.memberId));
        String fromDate = "";
        if (!FormUtils.isEmpty(this.fromDateInput, fromDate)) {
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Text in day/month/year form is written back as year-month-day, the form the
                // request carries. SimpleDateFormat is lenient by default, so an out-of-range day
                // such as 32 rolls into the next month instead of throwing.
                Date date2 = inputFormat.parse(this.fromDateInput.getText().toString().trim());
                fromDate = outputFormat.format(date2);
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
        }
        String toDate = "";
        if (!FormUtils.isEmpty(this.toDateInput, toDate)) {
            try {
                SimpleDateFormat inputFormat2 = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat outputFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                Date date = inputFormat2.parse(this.toDateInput.getText().toString().trim());
                toDate = outputFormat2.format(date);
            } catch (ParseException e4) {
                e4.printStackTrace();
            }
        }
        // encryptAes is applied to every parameter value, including an empty id or empty dates.
        params.put("from_date", AppUtils.encryptAes(fromDate));
        params.put("to_date", AppUtils.encryptAes(toDate));
        new ApiRequestTask(this, this, ApiUrls.memberTransactionDetailsUrl, params, this, isLoading).send();
    }

    public void onFromDateClick(View view) {
        Calendar c2 = Calendar.getInstance();
        // An empty field leaves the calendar at the current time.
        if (!FormUtils.isEmpty(this.fromDateInput, "")) {
            Date myDate;
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                myDate = inputFormat.parse(this.fromDateInput.getText().toString().trim());
            } catch (ParseException e) {
                // Unparsable text falls back to whatever DateUtils.parseFallback returns for the
                // exception.
                myDate = DateUtils.parseFallback(e);
            }
            c2.setTime(myDate);
        }
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, which
        // is the form DatePickerDialog takes, so no adjustment is needed.
        int mYear = c2.get(1);
        int mMonth = c2.get(2);
        int mDay = c2.get(5);
        // The listener gets 0 here and 1 in onToDateClick; the rest of the dialog setup is the
        // same for both fields.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerListener(this, 0), mYear, mMonth, mDay);
        DateUtils.styleDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    /**
     * Mirrors onFromDateClick, but reads from and seeds from the to-date field.
     */
    public void onToDateClick(View view) {
        Calendar c2 = Calendar.getInstance();
        if (!FormUtils.isEmpty(this.toDateInput, "")) {
            Date myDate;
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                myDate = inputFormat.parse(this.toDateInput.getText().toString().trim());
            } catch (ParseException e) {
                myDate = DateUtils.parseFallback(e);
            }
            c2.setTime(myDate);
        }
        int mYear = c2.get(1);
        int mMonth = c2.get(2);
        int mDay = c2.get(5);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerListener(this, 1), mYear, mMonth, mDay);
        DateUtils.styleDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    public void onSearchClick(View view) {
        // Reloads with the dates currently typed. Unlike the first load, it does not hide the list
        // first.
        loadTransactions(Boolean.TRUE);
    }

    @Override
    public final void onResponse(String response, boolean isError) {
        if (!isError) {
            // This block is skipped entirely on an error response, leaving the shimmer and the
            // list as they were.
            this.listView.setVisibility(0);
            ArrayList<TransactionData> moduleItem = DateUtils.startShimmerList(this.shimmerLayout, 8);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A status other than the string 1 shows the message as a toast, and the list then
                // shows the empty view.
                if (jsonObject.getString("status").equals("1")) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jsonObject2 = dataArray.getJSONObject(i);
                        // Keys read with getString are required. A missing one throws
                        // JSONException, which is caught below, stops the loop and keeps earlier
                        // rows. Only JSONException is caught there.
                        String operator_id = jsonObject2.getString("operator_id");
                        String operator_name = jsonObject2.getString("operator_name");
                        String number = jsonObject2.getString("number");
                        String status = jsonObject2.getString("status");
                        String payment_mode = jsonObject2.getString("payment_mode");
                        String recharge_amount = jsonObject2.getString("recharge_amount");
                        BigDecimal rechargeAmount;
                        try {
                            rechargeAmount = new BigDecimal(recharge_amount);
                        } catch (Exception e) {
                            rechargeAmount = BigDecimal.ZERO;
                        }
                        // Amounts drop trailing zeros: 150.00 becomes 150 and 12.50 becomes 12.5,
                        // and toPlainString keeps 150 from printing as 1.5E+2. Zero takes its own
                        // branch so that 0.00 prints as 0, and unparsable text also ends up as 0.
                        String recharge_amount2 = rechargeAmount.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0).toPlainString() : rechargeAmount.stripTrailingZeros().toPlainString();
                        String commission = jsonObject2.getString("commission");
                        BigDecimal commissionAmount;
                        try {
                            commissionAmount = new BigDecimal(commission);
                        } catch (Exception e2) {
                            commissionAmount = BigDecimal.ZERO;
                        }
                        // Commission follows the same rule and is passed to TransactionData right
                        // after optional4, separately from wallet_amount.
                        String walletAmount2 = commissionAmount.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0).toPlainString() : commissionAmount.stripTrailingZeros().toPlainString();
                        String txn_id = jsonObject2.getString("txn_id");
                        String recharge_date = jsonObject2.getString("recharge_date");
                        // Starts as the current time, so a recharge_date that does not match
                        // yyyy-MM-dd HH:mm:ss shows the moment it was parsed.
                        Date myDate = new Date();
                        try {
                            myDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(recharge_date);
                        } catch (ParseException e3) {
                            e3.printStackTrace();
                        }
                        // Output is twelve-hour: 14:07:09 becomes 02:07:09 PM, with the AM/PM
                        // marker taken from the default locale.
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                        String recharge_date2 = outputFormat.format(myDate);
                        String operator_reference = jsonObject2.getString("operator_reference");
                        jsonObject2.getString("circle_id");
                        jsonObject2.getString("circle_name");
                        String service = jsonObject2.getString("service");
                        String api_message = jsonObject2.getString("api_message");
                        String icon = jsonObject2.getString("icon");
                        String optional1 = jsonObject2.has("optional1") ? jsonObject2.getString("optional1") : "";
                        String optional2 = jsonObject2.has("optional2") ? jsonObject2.getString("optional2") : "";
                        String optional3 = jsonObject2.has("optional3") ? jsonObject2.getString("optional3") : "";
                        String optional4 = jsonObject2.has("optional4") ? jsonObject2.getString("optional4") : "";
                        // A missing wallet_amount, like a missing net_amount below, defaults to
                        // 0.00 and so displays as 0.
                        String wallet_amount = jsonObject2.has("wallet_amount") ? jsonObject2.getString("wallet_amount") : "0.00";
                        String net_amount = "0.00";
                        BigDecimal wallet_amount2;
                        try {
                            wallet_amount2 = new BigDecimal(wallet_amount);
                        } catch (Exception e4) {
                            wallet_amount2 = BigDecimal.ZERO;
                        }
                        String wallet_amount3 = wallet_amount2.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0).toPlainString() : wallet_amount2.stripTrailingZeros().toPlainString();
                        if (jsonObject2.has("net_amount")) {
                            net_amount = jsonObject2.getString("net_amount");
                        }
                        BigDecimal net_amount2;
                        try {
                            net_amount2 = new BigDecimal(net_amount);
                        } catch (Exception e5) {
                            net_amount2 = BigDecimal.ZERO;
                        }
                        // Applies the same zero-or-strip rule as the other amounts, written out in
                        // steps.
                        if (net_amount2.signum() == 0) {
                            net_amount2 = new BigDecimal(BigInteger.ZERO, 0);
                        } else {
                            net_amount2 = net_amount2.stripTrailingZeros();
                        }
                        String net_amount3 = net_amount2.toPlainString();
                        // A number that reads as the text null is blanked, so the row shows
                        // nothing there.
                        if (number.equals("null")) {
                            number = "";
                        }
                        // Argument order must match the TransactionData constructor: the
                        // normalized commission comes after optional4, and the wallet amount comes
                        // after payment_mode.
                        moduleItem.add(new TransactionData(operator_id, operator_name, number, status, recharge_amount2, txn_id, recharge_date2, operator_reference, service, api_message, icon, optional1, optional2, optional3, optional4, walletAmount2, payment_mode, wallet_amount3, net_amount3));
                    }
                } else {
                    AppUtils.showToast(this, jsonObject.getString("message"));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // Built after success, a non-1 status or a JSON error alike, so each response replaces
            // the list with whatever rows were collected.
            RecordListAdapter adapter = new RecordListAdapter(this, moduleItem, Boolean.TRUE);
            this.listView.setAdapter(adapter);
            this.listView.setEmptyView(this.emptyView);
        }
    }
}
