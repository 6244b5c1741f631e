/*
 * Follows the same fetch-and-bind pattern as the other reports: one request without parameters
 * from onCreate, with each reply row handed over unchanged. All field reading happens in
 * RecordListAdapter viewType 8, not here. No row click handler is set, so rows are display-only.
 */
package com.zalneren.reports;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;

/**
 * Lists the internal wallet transfers the user made or received. Reply: {status, message, data[]};
 * each data object goes as it is to RecordListAdapter viewType 8, which reads transfer_date,
 * transferer_id, txn_id (optional), amount, status (1 credit, else debit), transferer,
 * downline_id and receiver.
 */
public class InternalPaymentTransferReport extends BaseActivity implements ApiResponseListener {
    public ListView transferList;
    public TextView emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internal_payment_transfer_report);
        getAppBar().setHomeAsUpEnabled(true);
        getAppBar().setTitleRes(R.string.label_internal_fund_transfer);
        transferList = (ListView) findViewById(R.id.transferList);
        emptyView = (TextView) findViewById(R.id.emptyView);
        // The request carries no filters, and nothing reloads the list after onCreate.
        new ApiRequestTask(this, this, ApiUrls.internalTransferReportUrl, new HashMap<String, String>(), this, Boolean.TRUE).execute();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onResponse(String response, boolean isError) {
        // The empty view is attached only here, so after a transport error it keeps whatever
        // visibility its layout gives it.
        if (!isError) {
            ArrayList<JSONObject> transfers = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("1")) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        // A data element that is not an object throws and ends the loop; rows
                        // added before it are kept.
                        transfers.add(dataArray.getJSONObject(i));
                    }
                } else {
                    AppUtils.showToast(this, jsonObject.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list is bound even when the status fails or parsing throws, so the empty view
            // replaces it.
            transferList.setAdapter(new RecordListAdapter(this, this, transfers, 8));
            transferList.setEmptyView(emptyView);
        }
    }
}
