/*
 * Shows transactions and totals for one member between two dates. onCreate reads the member from a
 * HistoryItem extra and a flag that chooses between the collection and profit endpoints, sets both
 * dates to today, and sends a request with redirect false. fetchReport sends the encoded member id
 * and the two dates in yyyy-MM-dd. onResponse turns each row into a TransactionItem, adds up
 * credit and amount totals, and binds the list with TransactionListAdapter and an item click
 * handler.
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
import android.widget.TextView;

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
import unnamed.DateUtils;
import unnamed.FormUtils;
import unnamed.HistoryItem;
import unnamed.ItemClickHandler;
import unnamed.DatePickerListener;
import unnamed.ApiResponseListener;
import unnamed.StringUtils;
import unnamed.TransactionItem;
import unnamed.TransactionListAdapter;

public class MemberProfitReport extends BaseActivity implements ApiResponseListener {
    /**
     * Empty unless the Details extra is present; it is sent, encoded, as the id parameter.
     */
    public String memberId = "";
    /**
     * Selects memberCollectionUrl when true and memberProfitUrl otherwise.
     */
    public Boolean isCollectionReport = false;
    /**
     * totalCreditView shows the summed credit_amount values, and totalAmountView shows the summed
     * row amounts.
     */
    public TextView totalAmountView, totalCreditView;
    public ListView reportList;
    public EditText fromDateInput, toDateInput;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout loadingLayout;

    @Override
    public final boolean onBackNavigate() {
        onBackPressed();
        return super.onBackNavigate();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_profit_report);

        fromDateInput = findViewById(R.id.from_date_input);
        toDateInput = findViewById(R.id.to_date_input);
        Button searchButton = findViewById(R.id.search_button);
        reportList = findViewById(R.id.report_list);
        totalAmountView = findViewById(R.id.total_amount_view);
        totalCreditView = findViewById(R.id.total_credit_view);
        emptyView = findViewById(R.id.empty_view_layout);
        loadingLayout = findViewById(R.id.shimmer_loading);

        getTitleBar().setTitleRes(R.string.member_profit_report);
        getTitleBar().setBackEnabled(true);
        getTitleBar().show();

        fromDateInput.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        toDateInput.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        Intent intent = getIntent();
        if (intent.hasExtra("Details")) {
            // The HistoryItem supplies the title, first and last name with the display id in
            // parentheses, and also the member id used by every request.
            HistoryItem historyItem = (HistoryItem) intent.getSerializableExtra("Details");
            getTitleBar().setTitleText(historyItem.firstName + " " + historyItem.lastName + " (" + historyItem.displayId + ")");
            memberId = historyItem.id;
        }
        // A missing extra leaves the profit endpoint selected.
        if (intent.hasExtra("isCollectionReport")) {
            isCollectionReport = intent.getBooleanExtra("isCollectionReport", false);
        }

        // The list stays hidden and the shimmer stays visible until onResponse handles the first
        // reply.
        reportList.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        fetchReport(false);
    }

    /**
     * Empty text seeds the picker with today, unparsable text uses DateUtils.fallbackDate, and the
     * listener gets 0 for this field.
     */
    public void onFromDateClick(View view) {
        Calendar calendar = Calendar.getInstance();
        if (!FormUtils.textEquals(fromDateInput, "")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateInput.getText().toString().trim());
            } catch (ParseException e) {
                date = DateUtils.fallbackDate(e);
            }
            calendar.setTime(date);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerListener(this, 0), year, month, day);
        DateUtils.showDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    /**
     * Works like onFromDateClick but reads the to field and passes 1 to DatePickerListener.
     */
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
        // Sends redirect true; onResponse rebuilds the list and totals only when its flag is
        // false.
        fetchReport(true);
    }

    public final void fetchReport(Boolean redirect) {
        HashMap<String, String> param = new HashMap<>();
        // The member id goes through AppUtils.encode before it is sent.
        param.put("id", AppUtils.encode(memberId));

        // packId holds the from date and fromDate holds the to date, each converted from
        // dd/MM/yyyy to yyyy-MM-dd; empty or unparsable text leaves the string empty.
        String packId = "";
        if (!FormUtils.textEquals(fromDateInput, "")) {
            try {
                Date fromDate = new SimpleDateFormat("dd/MM/yyyy")
                        .parse(fromDateInput.getText().toString().trim());
                packId = new SimpleDateFormat("yyyy-MM-dd").format(fromDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String fromDate = "";
        if (!FormUtils.textEquals(toDateInput, "")) {
            try {
                Date toDate = new SimpleDateFormat("dd/MM/yyyy")
                        .parse(toDateInput.getText().toString().trim());
                fromDate = new SimpleDateFormat("yyyy-MM-dd").format(toDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // packId goes out as from_date and fromDate as to_date.
        StringUtils.putEntries(packId, param, "from_date", fromDate, "to_date");

        String url = isCollectionReport ? ApiUrls.memberCollectionUrl  : ApiUrls.memberProfitUrl;
        new ApiRequestTask(this, this, url, param, this, redirect).start();
    }

    @Override
    public final void onResponse(String result, boolean redirect) {
        if (!redirect) {
            reportList.setVisibility(View.VISIBLE);
            // aList comes from DateUtils, which is called with the shimmer layout and View.GONE.
            ArrayList<TransactionItem> aList = DateUtils.setVisibilityAndNewList(loadingLayout, View.GONE);
            // The totals start at zero, so a failed or empty reply shows zero in both views.
            BigDecimal totalCredit = BigDecimal.ZERO;
            BigDecimal totalDebited = BigDecimal.ZERO;
            // The row variables are declared once and overwritten on each pass of the loop.
            String creditAmount;
            String debitAmount;
            String balance;
            String txnId;
            String message;
            String opr_name;
            String service;
            String recharge_mobile;
            String recharge_amount;
            String recharge_date;
            String transaction_type;

            String name;
            String icon;
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");

                if (status.equals("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject dataObject = jsonArray.getJSONObject(i);

                        // Each key pair below reads the first key when it is present and otherwise
                        // falls back to the other key, which must then exist or getString throws.
                        if (dataObject.has("account_number")) {
                            recharge_mobile = dataObject.getString("account_number");
                        } else {
                            recharge_mobile = dataObject.getString("number");
                        }
                        // org.json returns the text null for a JSON null, so that text is blanked
                        // here.
                        if (recharge_mobile.equals("null")) {
                            recharge_mobile = "";
                        }

                        if (dataObject.has("amount")) {
                            recharge_amount = dataObject.getString("amount");
                        } else {
                            recharge_amount = dataObject.getString("recharge_amount");
                        }
                        String operator_id = dataObject.getString("operator_id");
                        opr_name = dataObject.getString("operator_name");
                        service = dataObject.getString("service");
                        // These keys are required: a missing one throws JSONException, and the
                        // catch below then stops the loop but keeps the rows and totals already
                        // collected.
                        creditAmount = dataObject.getString("credit_amount");
                        debitAmount = dataObject.getString("debit_amount");
                        if (dataObject.has("balance")) {
                            balance = dataObject.getString("balance");
                        } else {
                            balance = dataObject.getString("wallet_balance");
                        }
                        transaction_type = dataObject.getString("transaction_type");
                        txnId = dataObject.getString("txn_id");
                        message = dataObject.getString("remark");
                        if (dataObject.has("txn_date")) {
                            recharge_date = dataObject.getString("txn_date");
                        } else {
                            recharge_date = dataObject.getString("recharge_date");
                        }

                        name = dataObject.getString("name");
                        icon = dataObject.getString("icon");

                        // Unparsable amounts count as zero, both in the row and in the totals.
                        BigDecimal aNumber = new BigDecimal(0);
                        try {
                            aNumber = new BigDecimal(recharge_amount);
                        } catch (Exception e) {
                            aNumber = BigDecimal.ZERO;
                        }

                        BigDecimal bNumber = new BigDecimal(0);
                        try {
                            bNumber = new BigDecimal(creditAmount);
                        } catch (Exception e) {
                            bNumber = BigDecimal.ZERO;
                        }

                        // mydate starts as the current time, so an unparsable date shows the
                        // current time rather than an empty string.
                        Date mydate = new Date();
                        try {
                            mydate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(recharge_date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // A 24-hour 14:07:09 is shown as 02:07:09 PM in an English locale.
                        String date = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(mydate);

                        // The arguments are positional: number; amount with trailing zeros dropped
                        // (0 when zero); operator id; txn id; credit rounded to 2 places half-up,
                        // so 12.345 gives 12.35; operator name; service; date; name; icon.
                        TransactionItem transactionItem = new TransactionItem(recharge_mobile, aNumber.compareTo(BigDecimal.ZERO) == 0
                                ? new BigDecimal(BigInteger.ZERO, 0).toPlainString()
                                : aNumber.stripTrailingZeros().toPlainString(), operator_id, txnId,
                                bNumber.setScale(2, RoundingMode.HALF_UP).toPlainString(), opr_name, service, date, name, icon);
                        aList.add(transactionItem);
                        // The totals use unrounded values, so credits of 1.005 and 2.1 sum to
                        // 3.105 and display as 3.11.
                        totalCredit = totalCredit.add(bNumber);
                        totalDebited = totalDebited.add(aNumber);
                    }
                } else {
                    String message1 = jsonObject.getString("message");
                    AppUtils.showMessage(this, message1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The credit total is fixed to two decimals. The amount total drops trailing zeros, so
            // 100.00 plus 50.50 shows 150.5, and a zero total shows 0.
            totalCreditView.setText("₹ " + totalCredit.setScale(2, RoundingMode.HALF_UP).toPlainString());
            totalAmountView.setText("₹ " + (totalDebited.compareTo(BigDecimal.ZERO) == 0
                    ? new BigDecimal(BigInteger.ZERO, 0).toPlainString()
                    : totalDebited.stripTrailingZeros().toPlainString()));

            // The adapter, empty view and click handler are attached on every reply with redirect
            // false, including failed ones.
            TransactionListAdapter adapter = new TransactionListAdapter(this, aList, 0);
            reportList.setAdapter(adapter);
            reportList.setEmptyView(emptyView);

            reportList.setOnItemClickListener(new ItemClickHandler(this, 8));
        }
    }
}
