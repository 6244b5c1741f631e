/*
 * Shows a wallet statement: it asks the server for wallet entries and lists them with their date,
 * amounts, balance, remark, type and number. onCreate sets the views' starting visibility and
 * sends a first request that carries only the wallet type. onSearchClick sends the same request
 * again with a date range, the wallet type and an optional transaction type. Every request sets
 * requestType to summaryRequest first, because onResponse builds the list only when the two are
 * equal. Balances arrive separately through onBalanceUpdated and are written into the balance view
 * and both wallet-type radio labels.
 */
package com.zalneren.reports;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zalneren.R;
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

import unnamed.ApiUrls;
import unnamed.ApiRequestTask;
import unnamed.ClickContext;
import unnamed.AppUtils;
import unnamed.HistoryListener;
import unnamed.TransactionListAdapter;
import unnamed.StringUtils;
import unnamed.FormUtils;
import unnamed.ApiResponseListener;
import unnamed.WalletEntry;
import unnamed.WalletTypeChangeListener;
import unnamed.ItemClickHandler;
import unnamed.DatePickerListener;
import unnamed.ViewUtils;
import unnamed.DateUtils;
import unnamed.BaseActivity;

public class WalletSummary extends BaseActivity implements ApiResponseListener, HistoryListener {

    /**
     * Hidden while a request is pending and shown again in onResponse, which gives it a new
     * adapter for each response.
     */
    public ListView transactionList;
    public ShimmerFrameLayout loadingShimmer;
    public LinearLayout contentLayout, filterLayout, summaryLayout;
    public RelativeLayout emptyView;
    public EditText fromDateInput, toDateInput;
    public Button searchButton;
    public TextView balanceView;
    public RadioGroup walletTypeGroup;
    public RadioButton creditRadio, debitRadio;
    public CardView summaryCard;
    public Spinner transactionTypeSpinner;

    /**
     * Tag for the pending request; it starts at 0, so onResponse ignores any reply until a request
     * has set it to summaryRequest.
     */
    public Integer requestType = 0;
    public final Integer summaryRequest = 1;

    @Override
    public final boolean onSupportNavigateUp() {
        // Calls onBackPressed first, then returns whatever the base navigate-up handling reports.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_summary);
        actionBar().setTitle(R.string.wallet_summary_title);
        actionBar().setHomeAsUp(true);
        actionBar().applyDefaults();
        balanceView = findViewById(R.id.balanceView);
        fromDateInput = findViewById(R.id.fromDateInput);
        toDateInput = findViewById(R.id.toDateInput);
        searchButton = findViewById(R.id.searchButton);
        transactionList = findViewById(R.id.transactionList);
        loadingShimmer = findViewById(R.id.loadingShimmer);
        emptyView = findViewById(R.id.emptyView);
        contentLayout = findViewById(R.id.contentLayout);
        creditRadio = findViewById(R.id.walletTypeCredit);
        debitRadio = findViewById(R.id.walletTypeDebit);
        filterLayout = findViewById(R.id.filterLayout);
        walletTypeGroup = findViewById(R.id.walletTypeGroup);
        summaryLayout = findViewById(R.id.summaryLayout);
        transactionTypeSpinner = findViewById(R.id.transactionTypeSpinner);
        summaryCard = findViewById(R.id.summaryCard);
        TextView currencyLabel = findViewById(R.id.currencyLabel);
        TextView balanceLabel = findViewById(R.id.balanceLabel);
        TextView rangeLabel = findViewById(R.id.rangeLabel);

        // The filters start visible, and the content, summary card and summary layout start
        // hidden.
        contentLayout.setVisibility(View.GONE);
        filterLayout.setVisibility(View.VISIBLE);
        summaryCard.setVisibility(View.GONE);

        summaryLayout.setVisibility(View.GONE);
        walletTypeGroup.setOnCheckedChangeListener(new WalletTypeChangeListener(this));
        ViewUtils.chainFocus(fromDateInput, toDateInput, searchButton);
        HashMap<String, Object> summaryParams = new HashMap<>();
        // Wallet type code: "1" for credit, "2" for debit, and an empty string when neither radio
        // is checked; onSearchClick uses the same mapping.
        String walletType = "";
        if (creditRadio.isChecked()) {
            walletType = "1";
        } else if (debitRadio.isChecked()) {
            walletType = "2";
        }
        summaryParams.put("wallet_type", AppUtils.encryptAes(walletType));
        transactionList.setVisibility(View.GONE);
        loadingShimmer.setVisibility(View.VISIBLE);
        // Set before the request is sent so that onResponse accepts the reply.
        requestType = summaryRequest;
		WalletSummary walletSummaryActivity = this;
        // The first load sends only wallet_type, with no date or transaction type filter, and
        // hides the list behind the shimmer until the reply arrives.
        new ApiRequestTask(this, this, ApiUrls.walletSummaryUrl, summaryParams, walletSummaryActivity, false).execute();

        new ClickContext(this, this, this, false, 13).run();
    }

    /**
     * Opens a date picker preset to the date typed in the from field, or to today when the field
     * is blank; DatePickerListener gets tag 0 here and tag 1 in onToDateClick.
     */
    public void onFromDateClick(View view){
        Calendar newCalendar = Calendar.getInstance();
        if(!FormUtils.isEmpty(fromDateInput, "")) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date date1;
            try {
                date1 = sdf.parse(fromDateInput.getText().toString().trim());
            } catch (ParseException e) {
                // Text that does not parse as day/month/year takes its date from
                // DateUtils.fallbackDate instead.
                date1 = DateUtils.fallbackDate(e);
            }
            newCalendar.setTime(date1);
        }
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed without
        // adjustment.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerListener(this, 0),
                newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH));
        DateUtils.initDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    /**
     * Rebuilds every filter from the current inputs on each tap, so nothing carries over from the
     * previous search.
     */
    public void onSearchClick(View view){
        HashMap<String, Object> params = new HashMap<>();
        String fromDate = "";
        // Converts day/month/year input into the year-month-day form sent to the server; blank or
        // unparseable input leaves fromDate empty. SimpleDateFormat is lenient by default, so an
        // out-of-range day rolls over instead of failing.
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
        // Handled the same way as the from date: blank or unparseable text leaves toDate empty.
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

        String walletType = "";
        if(creditRadio.isChecked()){
            walletType = "1";
        } else if(debitRadio.isChecked()){
            walletType = "2";
        }
        params.put("wallet_type", AppUtils.encryptAes(walletType));
        // Position 0 is skipped, so the spinner's first entry adds no txn_type key at all.
        if(transactionTypeSpinner.getSelectedItemPosition() > 0) {
            String txType = transactionTypeSpinner.getSelectedItem().toString();
            // The selected label is compared with the localized strings to find the server code,
            // e.g. the service charge entry sends "3". A label that matches none of them sends
            // "0". These codes agree with the labels WalletSummaryDetails shows for the same
            // numbers.
            Integer txValue = 0;
            if (txType.equals(getResources().getString(R.string.transfer))) {
                txValue = 1;
            } else if (txType.equals(getResources().getString(R.string.service_charge))) {
                txValue = 3;
            } else if (txType.equals(getResources().getString(R.string.ret_debit))) {
                txValue = 4;
            } else if (txType.equals(getResources().getString(R.string.topup))) {
                txValue = 2;
            } else if (txType.equals(getResources().getString(R.string.ewallet_topup))) {
                txValue = 6;
            } else if (txType.equals(getResources().getString(R.string.fee_charges))) {
                txValue = 8;
            } else if (txType.equals(getResources().getString(R.string.further_commission))) {
                txValue = 7;
            } else if (txType.equals(getResources().getString(R.string.dmt_refund))) {
                txValue = 9;
            } else if (txType.equals(getResources().getString(R.string.dmt_margin))) {
                txValue = 10;
            } else if (txType.equals(getResources().getString(R.string.ret_cr_cat))) {
                txValue = 34;
            } else if (txType.equals(getResources().getString(R.string.cybrix))) {
                txValue = 39;
            }
            params.put("txn_type", AppUtils.encryptAes(txValue.toString()));
        }
        // Set again because onResponse compares it before building the list.
        requestType = summaryRequest;
        new ApiRequestTask(this, this, ApiUrls.walletSummaryUrl, params, this, true).execute();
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
    public final void onBalanceUpdated(String CreditBalance, String DebitBalance){
         balanceView.setText(CreditBalance);
         creditRadio.setText(getResources().getString(R.string.cal_credit)
                 + "\n" + getResources().getString(R.string.balance) + " " + CreditBalance);
         debitRadio.setText(getResources().getString(R.string.cal_debit)
                 + "\n" + getResources().getString(R.string.balance) + " " + DebitBalance);
    }

    @Override
    public final void onResponse(String response, boolean mode) {
        // Replies flagged with mode true are dropped without touching the list.
        if(mode){return;}
        if(requestType.compareTo(summaryRequest) == 0) {
            transactionList.setVisibility(View.VISIBLE);
            // The list returned here collects the parsed entries; the shimmer and View.GONE are
            // passed along with it.
            ArrayList<Object> reportArray = DateUtils.prepareList(loadingShimmer, View.GONE);
            try {
                JSONObject object = new JSONObject(response);
                // Only status "1" is read as data; any other status shows the server's message as
                // a toast and leaves the list empty.
                if(object.getString("status").equals("1")) {
                    JSONArray details = object.getJSONArray("data");
                    for (int i = 0; i < details.length(); i++) {
                        JSONObject dataValues = details.getJSONObject(i);

                        String credit_amount = "", debit_amount = "", wallet_balance = "", remark = "", txValue = "", number = "";
                        BigDecimal creditValue = BigDecimal.ZERO, debitValue = BigDecimal.ZERO, walletValue = BigDecimal.ZERO;

                        String date = dataValues.getString("created_at");
                        // Starts as the current time, so a created_at value that fails to parse is
                        // shown as now.
                        Date createdAt = new Date();
                        try {
                            createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Reformats to a 12-hour clock with an AM/PM marker, e.g. 14:05:09 becomes
                        // 02:05:09 PM.
                        date = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt);

                        // amounts stay zero when missing or not numeric
                        try {
                            credit_amount = dataValues.getString("credit_amount");
                            creditValue = new BigDecimal(credit_amount);
                        } catch (Exception e) {
                        }

                        try {
                            debit_amount = dataValues.getString("debit_amount");
                            debitValue = new BigDecimal(debit_amount);
                        } catch (Exception e) {
                        }

                        try {
                            wallet_balance = dataValues.getString("wallet_balance");
                            walletValue = new BigDecimal(wallet_balance);
                        } catch (Exception e) {
                        }

                        // remark and transaction_type are required: a missing one throws
                        // JSONException, and continue skips the row. number is optional and
                        // becomes null when it is absent or is the literal text "null".
                        try {
                            remark = dataValues.getString("remark");
                            txValue = dataValues.getString("transaction_type");
                            number = dataValues.has("number") && !dataValues.getString("number").equals("null") ?
                                    dataValues.getString("number") : null;

                            // Rounds to two decimals, half up, e.g. 12.345 becomes 12.35 and 5
                            // becomes 5.00; amounts that were missing stay 0.00.
                            creditValue = creditValue.setScale(2, RoundingMode.HALF_UP);
                            debitValue = debitValue.setScale(2, RoundingMode.HALF_UP);
                            walletValue = walletValue.setScale(2, RoundingMode.HALF_UP);

                            WalletEntry entry = new WalletEntry();
                            entry.date = date;
                            entry.creditAmount = creditValue;
                            entry.debitAmount = debitValue;
                            entry.walletBalance = walletValue;
                            entry.remark = remark;
                            entry.type = txValue;
                            entry.transactionNumber = number;
                            reportArray.add(entry);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            continue;
                        }
                    }
                } else {
                    AppUtils.showToast(this, object.getString("message"));
                }
            } catch(JSONException e){
                e.printStackTrace();
            }
            // Built even after an error or a failure status, so the previous rows are replaced;
            // setEmptyView shows emptyView whenever the list has no rows.
            TransactionListAdapter adapter = new TransactionListAdapter(this, reportArray, 1);
            transactionList.setAdapter(adapter);
            transactionList.setOnItemClickListener(new ItemClickHandler(this, 13));
            transactionList.setEmptyView(emptyView);
        }
    }
}
