/*
 * Sends the filter fields, AES-encrypted, to the DMT history endpoint and shows the reply's rows
 * in a list. loadTransactions swaps the list for a loading shimmer and starts the request, and
 * onResponse swaps them back and rebuilds the adapter. The same load runs once on opening and
 * again on each search tap.
 */
package com.zalneren.banking.dmt.pay2new;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zalneren.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.ClickListener;
import unnamed.BaseActivity;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

/**
 * DMT transaction history, the money-transfer twin of Pay2NewAEPSTransactionHistory: optional
 * from/to dates (dd/MM/yyyy on screen, yyyy-MM-dd sent) and transaction id. Rows are the raw JSON
 * objects of data[] (recharge_amount, status, icon, operator_name, optional1 sender, optional3
 * bank, number, txn_id, recharge_date), drawn by RecordListAdapter view type 16; a row opens
 * Pay2NewDMTTransactionHistoryDetails.
 */
public class Pay2NewDMTTransactionHistory extends BaseActivity implements ApiResponseListener {

    public EditText fromDateField, toDateField, transactionIdField;
    public ListView historyList;
    public Button searchButton;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout loadingShimmer;

    @Override
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_2_new_aeps_transaction_history);
        getActionBarHelper().setTitle(R.string.history);
        getActionBarHelper().setHomeAsUpEnabled(true);
        fromDateField = (EditText) findViewById(R.id.from_date);
        toDateField = (EditText) findViewById(R.id.to_date);
        transactionIdField = (EditText) findViewById(R.id.transaction_id);
        historyList = (ListView) findViewById(R.id.list_view);
        searchButton = (Button) findViewById(R.id.search_button);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        loadingShimmer = (ShimmerFrameLayout) findViewById(R.id.loading_shimmer);
        // The first load uses whatever the fields hold at creation, normally nothing, so the
        // unfiltered history is requested.
        loadTransactions();
        ViewUtils.setDebouncedClick(searchButton, fromDateField, toDateField);
    }

    /**
     * Converts day/month/year text to the year-month-day form sent to the server. Blank text, or
     * text that fails to parse, becomes an empty string, so that filter is sent empty. Parsing
     * uses the default lenient mode, so a day past the month's end rolls into the next month
     * instead of failing.
     */
    public static String toServerDate(EditText field) {
        String text = field.getText().toString().trim();
        if (text.equals("")) return "";
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("dd/MM/yyyy").parse(text));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void loadTransactions() {
        historyList.setVisibility(View.GONE);
        loadingShimmer.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("from_date", AppUtils.encryptAes(toServerDate(fromDateField)));
        params.put("to_date", AppUtils.encryptAes(toServerDate(toDateField)));
        params.put("transaction_id", AppUtils.encryptAes(transactionIdField.getText().toString().trim()));
        new ApiRequestTask(this, this, ApiUrls.dmtTransactionHistoryUrl, params, this, false).execute();
    }

    /**
     * toServerDate expects the text these pickers leave in the fields to be in dd/MM/yyyy form.
     */
    public void onFromDateClick(View view) {
        ClickListener.showDatePicker(this, fromDateField);
    }

    public void onToDateClick(View view) {
        ClickListener.showDatePicker(this, toDateField);
    }

    public void onSearchClick(View view) {
        loadTransactions();
    }

    @Override
    public final void onResponse(String response, boolean isError) {
        if (isError) return;
        historyList.setVisibility(View.VISIBLE);
        loadingShimmer.setVisibility(View.GONE);
        // The list is rebuilt from scratch each time, so a non-1 status, an empty data array or a
        // parse error leaves it empty and the empty view shows. Rows parsed before an error are
        // still shown.
        ArrayList<String> transactions = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("1")) {
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    // Each row is kept as its JSON text, which the adapter's view type 16 reads
                    // back.
                    transactions.add(data.getJSONObject(i).toString());
                }
            } else {
                AppUtils.showToast(this, jsonObject.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        historyList.setAdapter(new RecordListAdapter(this, this, transactions, 16, false));
        historyList.setEmptyView(emptyView);
    }
}
