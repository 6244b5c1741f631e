/*
 * Shows an account statement summary for a date range, for either sales or collections depending
 * on the isCollectionReport intent extra. onCreate fills both date fields with today in
 * dd/MM/yyyy, shows the name, id and balance from AppUtils.userProfile, wires the date inputs and
 * fetches at once. The search button and the two date pickers let the user change the range and
 * fetch again. fetchReport converts the dates to yyyy-MM-dd and posts them with this screen as
 * listener; onResponse turns eight money fields into rounded strings, and populateSummary lays
 * them out as title and value cells in summaryGrid, while onRefresh loads the profile image when
 * one is set.
 */
package com.zalneren.reports;

import static java.math.BigDecimal.ZERO;
import static java.math.RoundingMode.HALF_UP;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.AsyncFetch;
import unnamed.BaseActivity;
import unnamed.ClickContext;
import unnamed.DateUtils;
import unnamed.DatePickerListener;
import unnamed.FormUtils;
import unnamed.LayoutCallback;
import unnamed.RefreshListener;
import unnamed.ApiResponseListener;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class TodaysSalesReport extends BaseActivity implements RefreshListener, ApiResponseListener {
    public EditText fromDateInput, toDateInput;
    public Button searchButton;
    public TextView userNameText, userIdText, userBalanceText;
    public GridLayout summaryGrid;
    public ImageView headerImage;
    /**
     * False unless the intent carries isCollectionReport as true; read once in onCreate and used
     * by every fetchReport call to pick the URL.
     */
    public Boolean collectionReport = false;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Rebuilds summaryGrid from scratch: removing the old views first means a second search
     * replaces the cells instead of appending eight more. Each row must hold title and value
     * entries, since a missing key makes toString throw.
     */
    public final void populateSummary(ArrayList rows) {
        summaryGrid.removeAllViews();
        for (Object obj : rows) {
            HashMap row = (HashMap) obj;
            LayoutInflater inflater = LayoutInflater.from(this);
            View rowView = inflater.inflate(R.layout.list_item_summary, null);
            TextView titleView = rowView.findViewById(R.id.title);
            TextView valueView = rowView.findViewById(R.id.value);
            titleView.setText(row.get("title").toString());
            valueView.setText(row.get("value").toString());
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // An undefined column with weight 1 lets GridLayout place cells in sequence and share
            // spare width among the columns, so the cells stretch evenly.
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            summaryGrid.addView(rowView, params);
        }
        ViewTreeObserver observer = summaryGrid.getViewTreeObserver();
        // The layout listener is attached only after all cells are added, so it fires on a layout
        // that already includes them.
        observer.addOnGlobalLayoutListener(new LayoutCallback(this, 6));
    }

    /**
     * Builds the request from the two date fields. Each non-empty field is parsed as
     * day/month/year and reformatted as year-month-day, while an empty or unparsable field leaves
     * its value as an empty string. SimpleDateFormat is lenient by default, so a day of 32 in
     * January rolls over into the first of February rather than failing.
     */
    public final void fetchReport() {
        HashMap params = new HashMap();
        String fromDate = "";
        if (!FormUtils.isEqualText(fromDateInput, "")) {
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date parsedDate = inputFormat.parse(fromDateInput.getText().toString().trim());
                SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd");
                fromDate = apiFormat.format(parsedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String toDate = "";
        if (!FormUtils.isEqualText(toDateInput, "")) {
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date parsedDate = inputFormat.parse(toDateInput.getText().toString().trim());
                SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd");
                toDate = apiFormat.format(parsedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        StringUtils.putPairs(fromDate, params, "from_date", toDate, "to_date");
        // The flag read in onCreate decides the endpoint, so the same date range goes to either
        // the collection or the sales report.
        String url = collectionReport ? ApiUrls.collectionReportUrl : ApiUrls.salesReportUrl;
        new ApiRequestTask(this, this, url, params, this, true).execute();
    }

    @Override
    public final void onRefresh() {
        // A blank profile image name skips the fetch; otherwise the image URL is the base URL with
        // the stored name appended.
        if (!AppUtils.userProfile.profileImage.trim().equals("")) {
            new AsyncFetch(this, 6).execute(new String[]{ApiUrls.imageBaseUrl + AppUtils.userProfile.profileImage});
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.todays_sales_report);

        getSupportActionBar().setTitle(R.string.todays_sales_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        fromDateInput = findViewById(R.id.fromDateInput);
        toDateInput = findViewById(R.id.toDateInput);
        searchButton = findViewById(R.id.searchButton);
        userNameText = findViewById(R.id.userName);
        userIdText = findViewById(R.id.userId);
        userBalanceText = findViewById(R.id.userBalance);
        summaryGrid = findViewById(R.id.summaryGrid);
        headerImage = findViewById(R.id.headerImage);
        Intent intent = getIntent();

        if (intent.hasExtra("isCollectionReport")) {
            collectionReport = intent.getBooleanExtra("isCollectionReport", false);
        }

        // Both ends default to the current date, so the fetch at the end of onCreate covers today
        // only.
        fromDateInput.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        toDateInput.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        userNameText.setText(AppUtils.userProfile.firstName + " " + AppUtils.userProfile.lastName);
        userIdText.setText(AppUtils.userProfile.userId);
        userBalanceText.setText(AppUtils.userProfile.balance);
        new ClickContext(this, this, this, false, 15).execute();
        ViewUtils.setupDateInputs(fromDateInput, toDateInput, searchButton);
        // Runs after the date fields and the collection flag are set, since fetchReport reads
        // both.
        fetchReport();
    }

    /**
     * Opens the picker at the date in fromDateInput, or at the current date when the field is
     * empty; when parsing fails, the date from DateUtils.fromException is used instead.
     */
    public void onFromDateClick(View view) {
        Calendar calendar = Calendar.getInstance();
        if (!FormUtils.isEqualText(fromDateInput, "")) {
            Date date;
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
                date = inputFormat.parse(fromDateInput.getText().toString().trim());
            } catch (ParseException e) {
                date = DateUtils.fromException(e);
            }
            calendar.setTime(date);
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects, so it is
        // passed through without adjustment.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerListener(this, 0), year, month, day);
        DateUtils.attachToDialog(dialog.getDatePicker(), dialog);
    }

    /**
     * Mirrors onFromDateClick for toDateInput, differing only in the field read and the listener
     * argument.
     */
    public void onToDateClick(View view) {
        Calendar calendar = Calendar.getInstance();
        if (!FormUtils.isEqualText(toDateInput, "")) {
            Date date;
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
                date = inputFormat.parse(toDateInput.getText().toString().trim());
            } catch (ParseException e) {
                date = DateUtils.fromException(e);
            }
            calendar.setTime(date);
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerListener(this, 1), year, month, day);
        DateUtils.attachToDialog(dialog.getDatePicker(), dialog);
    }

    public void onSearchClick(View view) {
        // Re-reads both date fields as they stand now and sends a new request.
        fetchReport();
    }

    /**
     * Ignores calls with fromLeftMenu set. On status 1 it reads eight fields from the data object,
     * and add_balance may be absent, in which case it counts as 0.00. A missing key among the
     * other seven throws, lands in the outer catch and only prints a stack trace, leaving the grid
     * as it was. Any other status shows the server message as a toast.
     */
    @Override
    public final void onResponse(String responseText, boolean fromLeftMenu) {
        if (!fromLeftMenu) {
            try {
                JSONObject json = new JSONObject(responseText);
                if (json.getString("status").equals("1")) {
                    JSONObject data = json.getJSONObject("data");
                    String opening = data.getString("opening_balance");
                    String closing = data.getString("closing_balance");
                    String rechargeTotal = data.getString("total_recharge");
                    String addBalance = data.has("add_balance") ? data.getString("add_balance") : "0.00";
                    String transferAmt = data.getString("transfer_amt");
                    String refundAmt = data.getString("refund_amt");
                    String commission = data.getString("commission");
                    String surcharge = data.getString("surcharge");
                    // Each amount is parsed on its own and falls back to zero when it is not a
                    // valid number, so one bad field, say "N/A", shows as 0.00 without hiding the
                    // rest.
                    BigDecimal openingValue = ZERO;
                    try {
                        openingValue = new BigDecimal(opening);
                    } catch (Exception e) {
                    }
                    BigDecimal closingValue = ZERO;
                    try {
                        closingValue = new BigDecimal(closing);
                    } catch (Exception e2) {
                    }
                    BigDecimal rechargeValue = ZERO;
                    try {
                        rechargeValue = new BigDecimal(rechargeTotal);
                    } catch (Exception e3) {
                    }
                    BigDecimal addBalanceValue = ZERO;
                    try {
                        addBalanceValue = new BigDecimal(addBalance);
                    } catch (Exception e4) {
                    }
                    BigDecimal transferAmtValue = ZERO;
                    try {
                        transferAmtValue = new BigDecimal(transferAmt);
                    } catch (Exception e5) {
                    }
                    BigDecimal refundAmtValue = ZERO;
                    try {
                        refundAmtValue = new BigDecimal(refundAmt);
                    } catch (Exception e6) {
                    }
                    BigDecimal commissionValue = ZERO;
                    try {
                        commissionValue = new BigDecimal(commission);
                    } catch (Exception e7) {
                    }
                    BigDecimal surchargeValue = ZERO;
                    try {
                        surchargeValue = new BigDecimal(surcharge);
                    } catch (Exception e8) {
                    }
                    // Display order differs from parse order: opening, closing, add balance,
                    // transfer, recharge total, refund, commission, surcharge.
                    ArrayList rows = new ArrayList();
                    HashMap hashMap = new HashMap();
                    hashMap.put("title", getResources().getString(R.string.opening_balance));
                    // setScale(2, HALF_UP) fixes two decimals, so "12.345" shows as 12.35 and "7"
                    // as 7.00.
                    hashMap.put("value", openingValue.setScale(2, HALF_UP).toPlainString());
                    rows.add(hashMap);

                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("title", getResources().getString(R.string.closing_balance));
                    hashMap2.put("value", closingValue.setScale(2, HALF_UP).toPlainString());
                    rows.add(hashMap2);

                    HashMap hashMap3 = new HashMap();
                    hashMap3.put("title", getResources().getString(R.string.add_balance));
                    hashMap3.put("value", addBalanceValue.setScale(2, HALF_UP).toPlainString());
                    rows.add(hashMap3);

                    HashMap hashMap4 = new HashMap();
                    hashMap4.put("title", getResources().getString(R.string.transfer_amt));
                    hashMap4.put("value", transferAmtValue.setScale(2, HALF_UP).toPlainString());
                    rows.add(hashMap4);

                    HashMap hashMap5 = new HashMap();
                    hashMap5.put("title", getResources().getString(R.string.total_recharge));
                    hashMap5.put("value", rechargeValue.setScale(2, HALF_UP).toPlainString());
                    rows.add(hashMap5);

                    HashMap hashMap6 = new HashMap();
                    hashMap6.put("title", getResources().getString(R.string.refund_amt));
                    hashMap6.put("value", refundAmtValue.setScale(2, HALF_UP).toPlainString());
                    rows.add(hashMap6);

                    HashMap hashMap7 = new HashMap();
                    hashMap7.put("title", getResources().getString(R.string.commission));
                    hashMap7.put("value", commissionValue.setScale(2, HALF_UP).toPlainString());
                    rows.add(hashMap7);

                    HashMap hashMap8 = new HashMap();
                    hashMap8.put("title", getResources().getString(R.string.surcharge));
                    hashMap8.put("value", surchargeValue.setScale(2, HALF_UP).toPlainString());
                    rows.add(hashMap8);
                    // The grid is only rebuilt on a successful status; failures leave the previous
                    // figures on screen.
                    populateSummary(rows);
                } else {
                    AppUtils.showToast(this, json.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
