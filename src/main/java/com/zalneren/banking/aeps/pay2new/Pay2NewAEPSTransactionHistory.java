/*
 * Lists AEPS transactions, optionally filtered by from/to dates and a transaction id.
 * loadTransactions hides the list and shows a shimmer. It converts each date field from dd/MM/yyyy
 * to yyyy-MM-dd and posts the filters. onResponse restores the list and fills an adapter with each
 * returned transaction as a JSON string. The date fields open a DatePickerDialog seeded from the
 * field's current value, using DatePickerListener code 0 for the from field and 1 for the to
 * field. Loading happens on create and on each search click.
 */
package com.zalneren.banking.aeps.pay2new;

import android.app.DatePickerDialog;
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
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DatePickerListener;
import unnamed.DateUtils;
import unnamed.ParamUtils;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class Pay2NewAEPSTransactionHistory extends BaseActivity implements ApiResponseListener {

    public EditText
            fromDateField, toDateField, transactionIdField;

    public ListView
            historyList;

    public Button
            searchButton;

    public RelativeLayout
            emptyView;

    public ShimmerFrameLayout
            loadingShimmer;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void loadTransactions() {
        historyList.setVisibility(View.GONE);
        loadingShimmer.setVisibility(View.VISIBLE);
        final HashMap v = new HashMap();
        String fromDate = "";
        // An empty field, or text that fails to parse, leaves the date as an empty string.
        if (!StringUtils.isFieldEmpty(fromDateField, "")) {
            try {
                // Day/month/year text is rewritten as year-month-day. SimpleDateFormat parses
                // leniently by default, so an out-of-range day rolls into the next month instead
                // of failing.
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateField.getText().toString().trim());
                fromDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        String toDate = "";
        if (!StringUtils.isFieldEmpty(toDateField, "")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(toDateField.getText().toString().trim());
                toDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        // Both converted dates, even when empty, are passed to ParamUtils.putPair with their
        // request keys.
        ParamUtils.putPair(fromDate, v, "from_date", toDate, "to_date");
        // The transaction id is sent encrypted even when the field is empty.
        v.put("transaction_id", AppUtils.encryptAes(transactionIdField.getText().toString().trim()));
        final String url = ApiUrls.transactionHistoryUrl;
        new ApiRequestTask(Pay2NewAEPSTransactionHistory.this, this, url, v, this, false).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_2_new_aeps_transaction_history);
        getSupportActionBar().setTitle(R.string.history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        fromDateField = (EditText) findViewById(R.id.from_date);
        toDateField = (EditText) findViewById(R.id.to_date);
        transactionIdField = (EditText) findViewById(R.id.transaction_id);
        historyList = (ListView) findViewById(R.id.list_view);
        searchButton = (Button) findViewById(R.id.search_button);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        loadingShimmer = (ShimmerFrameLayout) findViewById(R.id.loading_shimmer);
        // The first load happens on screen open, using whatever the fields hold from the layout.
        loadTransactions();
        ViewUtils.setDebouncedClick(searchButton, fromDateField, toDateField);
    }

    public void onFromDateClick(View view) {
        final Calendar instance = Calendar.getInstance();
        if (!StringUtils.isFieldEmpty(fromDateField, "")) {
            final String currentDate = fromDateField.getText().toString().trim();
            Date selectedDate;
            try {
                selectedDate = new SimpleDateFormat("dd/MM/yyyy").parse(currentDate);
            } catch (ParseException ex) {
                // An unparseable field value falls back to the date returned by
                // DateUtils.parseFallback.
                selectedDate = DateUtils.parseFallback(ex);
            }
            instance.setTime(selectedDate);
        }
        // Calendar.MONTH is zero-based, which DatePickerDialog also expects, so the value is
        // passed through unchanged.
        int yr = instance.get(Calendar.YEAR);
        int mN = instance.get(Calendar.MONTH);
        int dt = instance.get(Calendar.DATE);
        // Listener code 0 marks the from field; onToDateClick uses 1 for the to field.
        final DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerListener(this, 0), yr, mN, dt);
        DateUtils.styleDatePicker(dialog.getDatePicker(), dialog);
    }

    public void onSearchClick(View view) {
        loadTransactions();
    }

    public void onToDateClick(View view) {
        final Calendar instance = Calendar.getInstance();
        if (!StringUtils.isFieldEmpty(toDateField, "")) {
            final String currentDate = toDateField.getText().toString().trim();
            Date selectedDate;
            try {
                selectedDate = new SimpleDateFormat("dd/MM/yyyy").parse(currentDate);
            } catch (ParseException ex) {
                selectedDate = DateUtils.parseFallback(ex);
            }
            instance.setTime(selectedDate);
        }
        int yr = instance.get(Calendar.YEAR);
        int mN = instance.get(Calendar.MONTH);
        int dt = instance.get(Calendar.DATE);
        final DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerListener(this, 1), yr, mN, dt);
        DateUtils.styleDatePicker(dialog.getDatePicker(), dialog);
    }

    @Override
    public void onResponse(String response, boolean canceled) {
        // On cancel, the shimmer set up by loadTransactions stays visible and the list stays
        // hidden.
        if (canceled) return;
        historyList.setVisibility(View.VISIBLE);
        // The list returned here is the one filled below and handed to the adapter.
        final ArrayList existingTransactions = DateUtils.stopShimmerAndCreateList(loadingShimmer, View.GONE);
        try {
            final JSONObject jso = new JSONObject(response);
            if (jso.getString("status").equals("1")) {
                final JSONArray currentTransactions = jso.getJSONArray("data");
                for (int i = 0; i < currentTransactions.length(); i++) {
                    // Each transaction is stored as its JSON text rather than as a parsed object.
                    final String transactionString = currentTransactions.getJSONObject(i).toString();
                    existingTransactions.add(transactionString);
                }
            } else {
                // A non-"1" status shows the server message, and the adapter is still built below
                // from whatever the list holds.
                AppUtils.showToast(this, jso.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built even after a parse error, so every non-canceled reply replaces the previous
        // adapter, and the empty view shows when the list has no items.
        final RecordListAdapter adapter = new RecordListAdapter(this, this, existingTransactions, 15, false);
        historyList.setAdapter(adapter);
        historyList.setEmptyView(emptyView);
    }
}
