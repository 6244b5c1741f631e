/*
 * Shows wallet transaction history for a from/to date range, loaded from one of two summary
 * endpoints. onCreate fills both date fields with today's date and runs the first
 * loadTransactions. The search button runs it again with whatever the fields then hold.
 * loadTransactions turns the dd/MM/yyyy field text into yyyy-MM-dd parameters and starts an
 * ApiRequestTask that reports back to onResponse. onResponse parses the JSON rows into WalletEntry
 * objects and binds them to the list, while the date-field handlers only open a picker preset to
 * the field's date.
 */
package com.zalneren.banking.aeps.pay2new;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalneren.banking.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.math.BigDecimal;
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
import unnamed.ApiResponseListener;
import unnamed.StringUtils;
import unnamed.TransactionListAdapter;
import unnamed.ViewUtils;
import unnamed.WalletEntry;

public class Pay2NewAEPSWalletSummary extends BaseActivity implements ApiResponseListener {

    public ListView transactionList;
    public EditText fromDateInput, toDateInput;
    public Button searchButton;
    public RelativeLayout emptyStateLayout;
    /**
     * Picks the DMT summary endpoint instead of the AEPS one; it stays false unless the launching
     * intent carries an isDMT extra.
     */
    public Boolean isDmt = false;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public final boolean navigateBack() {
        onBackPressed();
        return super.navigateBack();
    }

    /**
     * Swaps the list for the shimmer placeholder before sending; only onResponse makes the list
     * visible again.
     */
    public final void loadTransactions() {
        transactionList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        HashMap<String, String> parameters = new HashMap<>();
        SimpleDateFormat dateFormat;
        String fromDate = "";
        // A blank field sends an empty from_date, and a ParseException also leaves it empty
        // because it is only logged. Example: 05/03/YYYY becomes YYYY-03-05.
        if (!FormUtils.textEquals(fromDateInput, "")) {
            try {
                Date date;
                dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                date = dateFormat.parse(fromDateInput.getText().toString().trim());
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                fromDate = dateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String toDate = "";
        // Same conversion for the end of the range, with the same empty result on blank or
        // unparseable text.
        if (!FormUtils.textEquals(toDateInput, "")) {
            try {
                SimpleDateFormat dateFormat1, dateFormat2;
                dateFormat1 = new SimpleDateFormat("dd/MM/yyyy");
                Date date = dateFormat1.parse(toDateInput.getText().toString().trim());
                dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                toDate = dateFormat2.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        StringUtils.putPair(fromDate, parameters, "from_date", toDate, "to_date");
        String URL;
        if (isDmt) {
            URL = ApiUrls.dmtWalletSummaryUrl;
        } else {
            URL = ApiUrls.aepsWalletSummaryUrl;
        }
        // This activity is passed as the context and as the listener, so the reply arrives in
        // onResponse.
        ApiRequestTask loginAEPSRequestTask = new ApiRequestTask(Pay2NewAEPSWalletSummary.this, Pay2NewAEPSWalletSummary.this, URL, parameters, Pay2NewAEPSWalletSummary.this, false);
        loginAEPSRequestTask.execute();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_pay2new_wallet_summary);
        getTitleBar().setTitleText(R.string.aeps_lite_transaction_summary);
        getTitleBar().setBackEnabled(true);
        getTitleBar().show();
        transactionList = findViewById(R.id.payoutTransactionList);
        fromDateInput = findViewById(R.id.fromDateInput);
        toDateInput = findViewById(R.id.toDateInput);
        searchButton = findViewById(R.id.searchButton);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        shimmerLayout = findViewById(R.id.shimmerLayout);
        Intent intent = getIntent();
        if (intent.hasExtra("isDMT")) {
            isDmt = intent.getBooleanExtra("isDMT", false);
        }
        // Both fields start on today's date in the dd/MM/yyyy pattern that loadTransactions
        // parses, so the first load covers only today; they must be set before the call below.
        fromDateInput.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        toDateInput.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        loadTransactions();
        ViewUtils.styleViews(
                fromDateInput,
                toDateInput,
                searchButton
                );
    }

    /**
     * Opens a picker on the from field's date, or on today when the field is blank;
     * DatePickerListener gets 0 here and 1 in onToDateClick.
     */
    public void onFromDateClick(View view) {
        Calendar cal = Calendar.getInstance();
        if (!FormUtils.textEquals(fromDateInput, "")) {
            Date date;
            try {
               date = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateInput.getText().toString().trim());
            } catch (ParseException e) {
                date = DateUtils.fallbackDate(e);
            }
            cal.setTime(date);
        }
        int mYear = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, which is what DatePickerDialog takes, so the value is
        // passed unchanged.
        int mMonth = cal.get(Calendar.MONTH);
        int mDay = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerListener(this, 0), mYear, mMonth, mDay);
        DateUtils.showPicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    public void onToDateClick(View view) {
        Calendar cal = Calendar.getInstance();
        if (!FormUtils.textEquals(toDateInput, "")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(toDateInput.getText().toString().trim());
            } catch (ParseException e) {
                date = DateUtils.fallbackDate(e);
            }
            cal.setTime(date);
        }
        int mYear = cal.get(Calendar.YEAR);
        int mMonth = cal.get(Calendar.MONTH);
        int mDay = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerListener(this, 1), mYear, mMonth, mDay);
        DateUtils.showPicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    /**
     * Reloads with whatever the two fields hold at the time of the click.
     */
    public void onSearchClick(View view) {
        loadTransactions();
    }

    @Override
    public final void onResponse(String response, boolean hasError) {
        if (!hasError) {
            transactionList.setVisibility(View.VISIBLE);
            // 8 is the value of View.GONE; the returned list collects the parsed rows and is bound
            // even when it stays empty.
            ArrayList<WalletEntry> records = DateUtils.hideAndCreateList(shimmerLayout,  8);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                // Any status other than "1" shows the server message and leaves the list empty, so
                // the empty-state layout appears.
                if (status.equals("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // A JSONException on any row, such as a missing created_at or
                    // transaction_type, ends the loop, but rows already added are still shown
                    // because the adapter is bound after the catch.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject transactionObject = jsonArray.getJSONObject(i);
                        String dateAdded = transactionObject.getString("created_at");
                        Date date = new Date();
                        try {
                            // A created_at that doesn't match the pattern keeps the current time
                            // instead. Example: 14:05:09 is shown as 02:05:09 with a PM marker.
                            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateAdded);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        dateAdded = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date);
                        BigDecimal creditedAmount;
                        try {
                            // Missing or non-numeric amounts become zero. All three values are
                            // later rounded to two places with HALF_UP, so 12.5 shows as 12.50 and
                            // 10.005 as 10.01.
                            creditedAmount = new BigDecimal(transactionObject.getString("credit_amount"));
                        } catch (Exception e) {
                            creditedAmount = BigDecimal.ZERO;
                        }
                        BigDecimal debitedAmount;
                        try {
                            debitedAmount = new BigDecimal(transactionObject.getString("debit_amount"));
                        } catch (Exception e) {
                            debitedAmount = BigDecimal.ZERO;
                        }
                        String balance;
                        // The running balance may come as balance or as wallet_balance, and
                        // balance wins when both exist; with neither, getString throws and ends
                        // the loop.
                        if (transactionObject.has("balance")) {
                            balance = transactionObject.getString("balance");
                        } else {
                            balance = transactionObject.getString("wallet_balance");
                        }
                        BigDecimal availableBalance;
                        try {
                            availableBalance = new BigDecimal(balance);
                        } catch (Exception ignored) {
                            availableBalance = BigDecimal.ZERO;
                        }
                        String remarks;
                        if (transactionObject.has("remark")) {
                            remarks = transactionObject.getString("remark");
                        } else {
                            remarks = "";
                        }
                        String _action = transactionObject.getString("transaction_type");
                        WalletEntry walletEntry = new WalletEntry(dateAdded, creditedAmount.setScale(2, RoundingMode.HALF_UP), debitedAmount.setScale(2, RoundingMode.HALF_UP), availableBalance.setScale(2, RoundingMode.HALF_UP), remarks, _action);
                        records.add(walletEntry);
                    }
                } else {
                    String message = jsonObject.getString("message");
                    AppUtils.showToast(this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TransactionListAdapter transactionListAdapter = new TransactionListAdapter(this, records, 1);
            transactionList.setAdapter(transactionListAdapter);
            // The empty view is attached on every successful reply, so a reply with no rows shows
            // emptyStateLayout in place of the list.
            transactionList.setEmptyView(emptyStateLayout);
        }
    }
}
