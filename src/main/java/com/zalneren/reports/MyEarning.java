/*
 * Shows an earning or collection transaction report. onCreate picks the endpoint from the
 * isCollectionReport extra and requests the unfiltered report, and onSearchClick sends the same
 * request with optional number and date-range filters. onResponse turns the JSON rows into
 * TransactionItem entries and running totals. The two date click handlers open pickers seeded from
 * the current field text; DatePickerListener gets 0 for the from-date and 1 for the to-date. Dates
 * are typed and shown as dd/MM/yyyy but sent as yyyy-MM-dd, and every request uses this activity
 * as the ApiResponseListener, so every result lands in onResponse.
 */
package com.zalneren.reports;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneren.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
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
import unnamed.ItemClickHandler;
import unnamed.ApiResponseListener;
import unnamed.StringUtils;
import unnamed.TransactionItem;
import unnamed.TransactionListAdapter;
import unnamed.ViewUtils;

public class MyEarning extends BaseActivity implements ApiResponseListener {
    public EditText fromDateInput;
    /**
     * Defaults to false, so the earning endpoint is used unless the launching intent sets the
     * extra; onCreate reads it once and onSearchClick reuses it.
     */
    public Boolean isCollectionReport = false;
    public ListView reportList;
    public RelativeLayout emptyStateLayout;
    public EditText numberInput;
    /**
     * Visible in place of reportList while the first request runs; onResponse hides it again.
     */
    public ShimmerFrameLayout shimmerLayout;
    public Button searchButton;
    public EditText toDateInput;
    public TextView totalAmountView;
    public TextView totalCommissionView;

    @Override // unnamed.BaseActivity
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_report);
        getSupportActionBar().setTitle(R.string.screenTitle_earning_report);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        reportList = findViewById(R.id.reportList);
        fromDateInput = findViewById(R.id.fromDateInput);
        toDateInput = findViewById(R.id.toDateInput);
        numberInput = findViewById(R.id.numberInput);
        searchButton = findViewById(R.id.searchButton);
        totalAmountView = findViewById(R.id.totalAmountView);
        totalCommissionView = findViewById(R.id.totalEarningView);

        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        shimmerLayout = findViewById(R.id.shimmerLayout);

        Intent intent = getIntent();
        // The hasExtra guard keeps the field's default false when the extra is absent.
        if (intent.hasExtra("isCollectionReport")) {
            this.isCollectionReport = intent.getBooleanExtra("isCollectionReport", false);
        }

        // Keep the soft keyboard hidden when the screen opens
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The first load sends only the id parameter, so no number or date filter applies until
        // the user searches.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", AppUtils.encryptAes(AppUtils.sessionToken));
        // The list is hidden and the shimmer shown before the request; onResponse makes the list
        // visible again when the result arrives.
        reportList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        String url = isCollectionReport ? ApiUrls.COLLECTION_REPORT : ApiUrls.EARNING_REPORT;
        // The last argument is false here and true for searches; in both cases the result is
        // routed to onResponse.
        new ApiRequestTask(this, this, url, params, this, false).execute();

        ViewUtils.bindDateInputs(fromDateInput, toDateInput, searchButton);
    }

    /**
     * Opens a date picker that starts on the date in fromDateInput, or on today when the field is
     * empty.
     */
    public void onFromDateClick(View v) {
        final Calendar c = Calendar.getInstance();
        if (!FormUtils.isEmpty(fromDateInput, "")) {
            Date d1;
            try{
                // The field text must be dd/MM/yyyy; on a ParseException the date comes from
                // DateUtils.fromParseError instead.
                d1 = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateInput.getText().toString().trim());
            }catch(ParseException e){
                d1 = DateUtils.fromParseError(e);
            }
            c.setTime(d1);
        }

        // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so the values
        // pass straight through.
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // Apart from the field it reads, this method differs from onToDateClick only in passing 0
        // here rather than 1.
        DatePickerDialog datePickerDialog = new DatePickerDialog(MyEarning.this, new DatePickerListener(this, 0),
                mYear, mMonth, mDay);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        DateUtils.configureDatePicker(datePicker, datePickerDialog);
    }

    /**
     * Builds the filtered request: id and number are always sent, and the dates are sent only when
     * they parse.
     */
    public void onSearchClick(View v) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", AppUtils.encryptAes(AppUtils.sessionToken));
        // A blank number field still sends the key, with an empty string passed through
        // encryptAes, rather than leaving the key out.
        params.put("number", FormUtils.isEmpty(numberInput, "") ? AppUtils.encryptAes("") : AppUtils.encryptAes(numberInput.getText().toString().trim()));
        String strFromDate = "";
        // Converts dd/MM/yyyy input to yyyy-MM-dd; text that fails to parse leaves strFromDate
        // empty, the same as a blank field.
        if (!FormUtils.isEmpty(fromDateInput, "")) {
            SimpleDateFormat srcFormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat dstFormat = new SimpleDateFormat("yyyy-MM-dd");

            Date date;
            try {
                date = srcFormat.parse(fromDateInput.getText().toString().trim());
                strFromDate = dstFormat.format(date);
            }catch(ParseException e){
                e.printStackTrace();
            }
        }
        String strToDate = "";
        if (!FormUtils.isEmpty(toDateInput, "")) {
            SimpleDateFormat srcFormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat dstFormat = new SimpleDateFormat("yyyy-MM-dd");

            Date date;
            try {
                date = srcFormat.parse(toDateInput.getText().toString().trim());
                strToDate = dstFormat.format(date);
            }catch(ParseException e){
                e.printStackTrace();
            }
        }
        // Both strings go to StringUtils.putDateRange under from_date and to_date, even when they
        // are empty.
        StringUtils.putDateRange(strFromDate, params, "from_date", strToDate, "to_date");

        String url = isCollectionReport ? ApiUrls.COLLECTION_REPORT : ApiUrls.EARNING_REPORT;
        // Uses the same endpoint choice as onCreate; searches do not show the shimmer again.
        new ApiRequestTask(this, this, url, params, this, true).execute();
    }

    public void onToDateClick(View v) {
        final Calendar c = Calendar.getInstance();
        if (!FormUtils.isEmpty(toDateInput, "")) {
            Date d1;
            try{
                d1 = new SimpleDateFormat("dd/MM/yyyy").parse(toDateInput.getText().toString().trim());
            }catch(ParseException e){
                d1 = DateUtils.fromParseError(e);
            }
            c.setTime(d1);
        }

        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(MyEarning.this, new DatePickerListener(this, 1),
                mYear, mMonth, mDay);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        DateUtils.configureDatePicker(datePicker, datePickerDialog);
    }

    @Override
    public final void onResponse(String response, boolean isNext) {
        if (!isNext) {
            reportList.setVisibility(View.VISIBLE);
            // The helper receives the shimmer layout and GONE and returns the list that the rows
            // are added to.
            ArrayList<TransactionItem> transactionList = DateUtils.hideShimmerAndCreateList(shimmerLayout, View.GONE);
            BigDecimal totalAmount = BigDecimal.ZERO, totalCommission = BigDecimal.ZERO;
            try {
                JSONObject root = new JSONObject(response);
                String strStatus = root.getString("status");
                // Any status other than "1" shows the server message as a toast and leaves the
                // list empty and both totals at zero.
                if (!strStatus.equals("1")) {
                    String strMessage = root.getString("message");
                    AppUtils.showToast(this, strMessage);
                } else {
                    JSONArray resultSet = root.getJSONArray("data");

                    // A missing required key makes getString throw JSONException, which ends the
                    // loop; rows added before it stay in the list and in the totals.
                    for (int i = 0; i < resultSet.length(); i += 1) {
                        JSONObject obj = resultSet.getJSONObject(i);

                        String number;
                        // Rows may carry account_number or number, amount or recharge_amount, and
                        // txn_date or recharge_date; the first key of each pair wins when present.
                        if(obj.has("account_number")) number = obj.getString("account_number");
                        else number = obj.getString("number");
                        String rechargeAmount;
                        if(obj.has("amount")) rechargeAmount = obj.getString("amount");
                        else rechargeAmount = obj.getString("recharge_amount");
                        String operator_id = obj.getString("operator_id");
                        String operatorName = obj.getString("operator_name");
                        String service = obj.getString("service");
                        String creditAmount = obj.getString("credit_amount");
                        String debitAmount = obj.getString("debit_amount");
                        if (obj.has("balance")) {
                            String balance = obj.getString("balance");
                        }
                        else{
                            String wallet_balance = obj.getString("wallet_balance");
                        }
                        String transactionType = obj.getString("transaction_type");
                        String txnId = obj.getString("txn_id");
                        String remark = obj.getString("remark");
                        String strTxnDate;
                        if(obj.has("txn_date")) strTxnDate = obj.getString("txn_date");
                        else strTxnDate = obj.getString("recharge_date");
                        String customerName = obj.getString("name");
                        String icon = obj.getString("icon");

                        // A non-numeric amount or credit counts as zero rather than dropping the
                        // row.
                        BigDecimal rcAmount;
                        try {
                            rcAmount = new BigDecimal(rechargeAmount);
                        } catch (Exception e) {
                            rcAmount = BigDecimal.ZERO;
                        }

                        BigDecimal commission;
                        try {
                            commission = new BigDecimal(creditAmount);
                        } catch (Exception e) {
                            commission = BigDecimal.ZERO;
                        }
                        // Starts as the current time, so a date that fails yyyy-MM-dd HH:mm:ss
                        // parsing is shown as now.
                        Date date = new Date();
                        try{
                            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strTxnDate);
                        }catch(ParseException e){
                            e.printStackTrace();
                        }
                        // The display format uses a 12-hour clock with an AM/PM marker.
                        String txn_date = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date);

                        // For a JSON null, getString returns the text "null", which becomes an
                        // empty number here. Amounts drop trailing zeros: "100.50" shows as 100.5
                        // and "100.00" as 100, and a zero amount is replaced by a scale-0 zero so
                        // "0.00" shows as 0. Commission is fixed to two places with HALF_UP, so
                        // "12.345" becomes 12.35 and "5" becomes 5.00.
                        TransactionItem item = new TransactionItem(number.equals("null") ? "" : number,
                                (rcAmount.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : rcAmount.stripTrailingZeros()).toPlainString(),
                                operator_id, txnId,
                                commission.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                                operatorName, service, txn_date, customerName, icon);

                        transactionList.add(item);

                        // The totals add unrounded values, so a displayed total can differ from
                        // the sum of the rounded row commissions.
                        totalCommission = totalCommission.add(commission);
                        totalAmount = totalAmount.add(rcAmount);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Both totals are written even after an error status or a parse failure, showing
            // whatever was summed before it.
            totalCommissionView.setText(getResources().getString(R.string.totalAmount) + ": ₹ " + totalCommission.setScale(2, RoundingMode.HALF_UP).toPlainString());
            BigDecimal amountValue = totalAmount.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : totalAmount.stripTrailingZeros();
            totalAmountView.setText(getResources().getString(R.string.totalCommission) + ": ₹ " + amountValue.toPlainString());

            // Setting the transaction list array into list view via adapter
            TransactionListAdapter adapter = new TransactionListAdapter(this, transactionList, 0);
            reportList.setAdapter(adapter);
            reportList.setEmptyView(emptyStateLayout);
            reportList.setOnItemClickListener(new ItemClickHandler(this, 10));
        }
    }
}
