/*
 * Fetches the OTT plans for one operator and shows them in a list. onCreate reads the "OperatorID"
 * extra, encrypts it with AppUtils.encryptAes and sends it as "operator_id" to ApiUrls.OTT_PLANS.
 * onResponse then turns the JSON reply into OttPlan objects and installs the adapter. Without the
 * extra no request is made and the list stays blank.
 */
package com.zalneren.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.OttPlan;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;

public class SelectOTTPlan extends BaseActivity implements ApiResponseListener {
    public ListView listView;
    public RelativeLayout emptyLayout;

    @Override
    public final boolean onNavigateUpPressed() {
        onBackPressed();
        return super.onNavigateUpPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ottplan);
        getTitleBar().setTitle(R.string.title_select_ott_plan);
        getTitleBar().show();
        getTitleBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.select_ottplan_list_view);
        emptyLayout = findViewById(R.id.selection_empty_layout);
        Intent intent = getIntent();
        if (intent.hasExtra("OperatorID")) {
            HashMap<String, String> params = new HashMap<>();
            String opId = intent.getStringExtra("OperatorID");
            opId = AppUtils.encryptAes(opId);
            params.put("operator_id", opId);
            // This activity is also the response listener, so the reply arrives in onResponse
            // below.
            new ApiRequestTask(this, this, ApiUrls.OTT_PLANS, params, this, true).sendRequest();
        }
    }

    @Override
    public final void onResponse(String responseStr, boolean error) {
        // A failed request is dropped without any message, leaving the list without an adapter.
        if (!error)
            try {
                JSONObject responseObj = new JSONObject(responseStr);
                String status = responseObj.getString("status");
                // Only status "1" counts as success; any other status shows the server's "message"
                // as a toast and sets no adapter.
                if (status.equals("1")) {
                    JSONArray dataArray = responseObj.getJSONArray("data");
                    ArrayList<OttPlan> ottPlans = new ArrayList<>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataObject = dataArray.getJSONObject(i);
                        // getString throws when a key is missing, so one incomplete plan aborts
                        // the whole parse and no list is shown. Values such as amount and duration
                        // are kept as strings.
                        String planId = dataObject.getString("plan_id");
                        String planCode = dataObject.getString("planCode");
                        String duration = dataObject.getString("duration");
                        String durationInDays = dataObject.getString("duration_in_days");
                        String amount = dataObject.getString("amount");
                        OttPlan ottPlan = new OttPlan();
                        ottPlan.planId = planId;
                        ottPlan.planCode = planCode;
                        ottPlan.duration = duration;
                        ottPlan.durationInDays = durationInDays;
                        ottPlan.amount = amount;
                        ottPlans.add(ottPlan);
                    }

                    RecordListAdapter recordListAdapter = new RecordListAdapter(this, this, ottPlans);
                    listView.setAdapter(recordListAdapter);
                    // An empty "data" array still installs the adapter, so emptyLayout shows in
                    // place of the list.
                    listView.setEmptyView(emptyLayout);
                } else {
                    String errorMsg = responseObj.getString("message");
                    AppUtils.showToast(this, errorMsg);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
    }
}
