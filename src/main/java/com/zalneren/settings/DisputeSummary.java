/*
 * Lists the user's disputes fetched from the server, optionally narrowed by a dispute type.
 * onCreate shows a shimmer placeholder and calls loadDisputes. Its ApiRequestTask reports back
 * through onResponse, which parses the JSON into DisputeItem rows for a RecordListAdapter. When a
 * started screen returns RESULT_OK under request code 1234, the same request is sent again with a
 * progress indicator. isDmt, read from the launching intent, is the only state that changes what
 * is requested.
 */
package com.zalneren.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.DateUtils;
import unnamed.DisputeItem;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

public class DisputeSummary extends BaseActivity implements ApiResponseListener {
    public ListView listView;
    public FloatingActionButton fab;
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout emptyLayout;
    /**
     * Set once in onCreate from the "isDMT" extra; when true, every request carries a dispute_type
     * filter.
     */
    public Boolean isDmt = false;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * The reply arrives asynchronously in onResponse because this activity is passed as the
     * listener. showProgress is false on the first load, where the shimmer already signals
     * loading.
     */
    public final void loadDisputes(Boolean showProgress) {
        HashMap<String, String> postParams = new HashMap<>();
        if (isDmt) {
            // The filter value is AES-encrypted before sending; when isDmt is false the key is
            // left out entirely rather than sent empty.
            postParams.put("dispute_type", AppUtils.encryptAes("2"));
        }
        new ApiRequestTask(this, this, ApiUrls.DISPUTE_SUMMARY, postParams, this, showProgress).execute();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 1234 trigger a reload, and only when that screen reports
        // RESULT_OK.
        if (requestCode == 1234) {            //Refresh UI
            if (resultCode == Activity.RESULT_OK) {
                loadDisputes(true);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_disputes_list);

        //Set Title
        getSupportActionBar().setTitle(R.string.title_disputes);

        //Back button
        actionBar().enableHomeButton();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        if (intent.hasExtra("isDMT")) {
            isDmt = intent.getBooleanExtra("isDMT", false);
        }

        listView = findViewById(R.id.listViewDisputes);
        fab = findViewById(R.id.fab);
        shimmerLayout = findViewById(R.id.shimmerLayout);
        emptyLayout = findViewById(R.id.emptyLayout);

        // The list stays hidden behind the shimmer until a successful response arrives; an error
        // response leaves both as they are.
        listView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        loadDisputes(false);

        fab.setOnClickListener(new ClickListener(this, 7));

        ViewUtils.applyStyle(fab);
    }

    @Override
    public final void onResponse(String result, boolean isError) {
        if (!isError) {
            listView.setVisibility(View.VISIBLE);

            ArrayList<Object> itemList = DateUtils.setVisibilityAndCreateList(shimmerLayout, View.GONE);

            try {
                JSONObject resultObject = new JSONObject(result);
                String status = resultObject.getString("status");

                if (status.equals("1")) {
                    JSONArray disputesArray = resultObject.getJSONArray("data");
                    for (int i = 0; i < disputesArray.length(); i++) {
                        JSONObject jObject = disputesArray.getJSONObject(i);

                        jObject.getString("dispute_id");
                        // Entries carry their text under "comment" or, when that key is absent,
                        // under "dispute_message".
                        String remark = (jObject.has("comment")) ? jObject.getString("comment") : jObject.getString("dispute_message");
                        String disputeStatus = jObject.getString("status");
                        String adminRemark = jObject.getString("admin_remark");
                        String disputeDate = jObject.getString("dispute_date");
                        String formattedDate = "";

                        // Converts the server's 24-hour timestamp to a day-first 12-hour form, so
                        // 14:05:09 is shown as 02:05:09 with the default locale's PM marker. A
                        // ParseException leaves the date empty, and the row is still added.
                        try {
                            SimpleDateFormat formattedFromDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date d1 = formattedFromDate.parse(disputeDate);

                            SimpleDateFormat postFormater = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                            formattedDate = postFormater.format(d1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        String txnID = "";
                        // A "number" value is shown as is; otherwise the transaction id gets a
                        // prefix, so txn_id 4711 becomes "Tx. ID 4711".
                        if (jObject.has("number")) {
                            txnID = jObject.getString("number");
                        } else {
                            txnID = "Tx. ID " + jObject.getString("txn_id");
                        }

                        String complaintNo = "";
                        if (jObject.has("complaint_no")) {
                            complaintNo = jObject.getString("complaint_no");
                        }

                        DisputeItem item = new DisputeItem();
                        item.id = txnID;
                        item.reason = remark;
                        item.status = disputeStatus;
                        item.remarks = adminRemark;
                        item.createdAt = formattedDate;
                        // The complaint number, or an empty string when the entry has none, is
                        // kept in the item's type field.
                        item.type = complaintNo;

                        itemList.add(item);
                    }
                } else {
                    // A status other than "1" shows the server message and leaves the list empty.
                    AppUtils.showToast(this, resultObject.getString("message"));
                }
            } catch (JSONException e) {
                // A JSONException partway through keeps the rows already added, and the adapter
                // below is still built from them.
                e.printStackTrace();
            }

            RecordListAdapter adapter = new RecordListAdapter(this, this, itemList);
            listView.setAdapter(adapter);
            // With no rows, the empty layout is shown in place of the list.
            listView.setEmptyView(emptyLayout);
        }
    }
}
