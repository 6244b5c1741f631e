/*
 * Loads the requests once in onCreate with no parameters. onResponse turns each data row into a
 * FundRequestItem and then binds the list, the empty view and the row click handler. Request and
 * process dates pass through displayDate, while payment_date is shown as received. amount, status
 * and request_date are required; the other fields become "" when missing.
 */
package com.zalneren.reports;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.FundRequestItem;
import unnamed.ItemClickHandler;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;

/**
 * Lists the user's fund (wallet top-up) requests with their status; a row opens
 * FundRequestDetails (ItemClickHandler case 4). Reply: {status, message, data[]} with txn_no,
 * amount, from_bank, to_bank, status, request_date, payment_mode, process_date, remark and
 * payment_date per request; server times (yyyy-MM-dd HH:mm:ss) are shown as dd/MM/yyyy hh:mm:ss aa.
 */
public class FundRequestSummary extends BaseActivity implements ApiResponseListener {
    public ListView requestList;
    public TextView emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request_summary);
        getAppBar().setHomeAsUpEnabled(true);
        getAppBar().setTitleRes(R.string.fund_request_summary);
        requestList = (ListView) findViewById(R.id.requestList);
        emptyView = (TextView) findViewById(R.id.emptyView);
        // The parameter map is empty, so the request carries no filters, and the list is loaded
        // only once per creation.
        new ApiRequestTask(this, this, ApiUrls.fundRequestSummaryUrl, new HashMap<String, String>(), this, Boolean.TRUE).execute();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Parses a 24-hour server time and reformats it with a 12-hour clock: a time of "13:05:09"
     * becomes "01:05:09 PM", and the date part is reordered to day/month/year. Any parse failure,
     * including an empty string, returns the input unchanged. Both formats use the default locale,
     * so the AM/PM marker follows the device language.
     */
    public static String displayDate(String serverDate) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(serverDate));
        } catch (Exception e) {
            return serverDate;
        }
    }

    @Override
    public final void onResponse(String response, boolean isError) {
        if (!isError) {
            ArrayList<FundRequestItem> requests = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("1")) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject row = dataArray.getJSONObject(i);
                        FundRequestItem item = new FundRequestItem();
                        item.txnNo = row.optString("txn_no");
                        // A row without amount, status or request_date throws and stops the loop;
                        // rows parsed before it are kept.
                        item.amount = row.getString("amount");
                        item.fromBank = row.optString("from_bank");
                        item.toBank = row.optString("to_bank");
                        item.status = row.getString("status");
                        item.requestDate = displayDate(row.getString("request_date"));
                        item.paymentMode = row.optString("payment_mode");
                        // A missing process_date becomes "", which displayDate returns as is.
                        item.processDate = displayDate(row.optString("process_date"));
                        item.narration = row.optString("remark");
                        item.paymentDate = row.optString("payment_date");
                        requests.add(item);
                    }
                } else {
                    AppUtils.showToast(this, jsonObject.getString("message"));
                }
            } catch (Exception e) {
                // A parse failure shows no toast; rows parsed up to that point are still listed.
                e.printStackTrace();
            }
            // The adapter, empty view and click handler are bound on every reply without a
            // transport error, including a failing status, so an empty result shows emptyView.
            requestList.setAdapter(new RecordListAdapter(this, this, requests, 7));
            requestList.setEmptyView(emptyView);
            requestList.setOnItemClickListener(new ItemClickHandler(this, 4));
        }
    }
}
