/*
 * Lists recharge plans for a mobile number and operator. onCreate attaches an empty-state view to
 * the list and requests plans when both the MobileNumber and OperatorID extras are present.
 * onResponse turns each usable returned item into a PlanItem and shows the list through
 * RecordListAdapter.
 */
package com.zalneren.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.PlanItem;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;

public class PlansActivity extends BaseActivity implements ApiResponseListener {
    public ListView plansList;
    public String mobileNumber, operatorId;

    @Override
    public final boolean navigateUp() {
        onBackPressed();
        return super.navigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558525);

        getTitleBar().setTitle(2132018083);
        getTitleBar().showHomeIcon();
        getTitleBar().setHomeAsUpEnabled(true);

        plansList = (ListView) findViewById(2131362432);
        View emptyView = getLayoutInflater().inflate(2131558629, null);
        // The empty view is added with the list's layout params, so it takes the list's place
        // whenever no rows are shown, including when the request fails or is never sent.
        addContentView(emptyView, plansList.getLayoutParams());
        plansList.setEmptyView(emptyView);

        Intent intent = getIntent();
        // Without both extras no request is made, and only the empty view is shown.
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("OperatorID")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
            operatorId = intent.getStringExtra("OperatorID");

            HashMap map = new HashMap();
            map.put("number", AppUtils.encryptAes(mobileNumber));
            map.put("operator", AppUtils.encryptAes(operatorId));
            ApiRequestTask task = new ApiRequestTask(PlansActivity.this, PlansActivity.this, ApiUrls.plans, map, PlansActivity.this, true);
            task.start();
        }
    }

    @Override
    public final void onResponse(String result, boolean hasError) {
        if (!hasError) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.getString("status").equals("1")) {
                    String desc = "", rate = "", commission;
                    ArrayList<PlanItem> plans = new ArrayList<>();
                    JSONArray dataArray = json.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject item = dataArray.getJSONObject(i);
                        desc = item.getString("desc");
                        // Items whose desc reads "null" are skipped. With the platform org.json, a
                        // JSON null desc is also read by getString as "null", so those items are
                        // skipped too.
                        if (!desc.equals("null")) {
                            rate = item.getString("rs");
                            // When commission is present it is appended on a new line. For
                            // example, desc "1GB/day" with commission "2.5" becomes "1GB/day", a
                            // line break, then "Commission: 2.5".
                            if (item.has("commission")) {
                                commission = item.getString("commission");
                                desc = desc + "\nCommission: " + commission;
                            }
                            PlanItem planItem = new PlanItem();
                            planItem.description = desc;
                            planItem.amount = rate;
                            plans.add(planItem);
                        }
                    }
                    RecordListAdapter adapter = new RecordListAdapter(PlansActivity.this, PlansActivity.this, plans);
                    plansList.setAdapter(adapter);
                }
                else {
                    AppUtils.showToast(PlansActivity.this, json.getString("message"));
                }
            } catch (JSONException e) {
                // A JSON error in any item discards the whole list and shows a retry message,
                // because the adapter is set only after every item parses.
                e.printStackTrace();
                AppUtils.showToast(PlansActivity.this, "Unable to load plans. Please try again.");
            }
        }
    }

}
