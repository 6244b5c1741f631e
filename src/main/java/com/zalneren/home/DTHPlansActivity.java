/*
 * Sends the operator id once from onCreate and builds the list in onResponse; this activity is
 * both the request's listener and the adapter's host. Each plan becomes a PlanGroupItem whose
 * chips come from the keys of its "rs" object. The adapter is set whenever a reply arrives without
 * a transport error, even when the status is not "1" or parsing fails, so the empty view appears
 * instead of a blank list. Without the OperatorID extra no request is sent and the list never gets
 * an adapter.
 */
package com.zalneren.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.PlanChipItem;
import unnamed.PlanGroupItem;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;

/**
 * The plans of a DTH operator ("OperatorID"): one row per plan with a choice chip per period
 * (RecordListAdapter viewType 4). Checking a chip shows its price; a tap on the row returns
 * Amount and Description for request 5477, as MobilePlansActivity does.
 */
public class DTHPlansActivity extends BaseActivity implements ApiResponseListener {
    public ListView plansList;
    public String operatorId;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth_plans);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_dth_plans);

        plansList = findViewById(R.id.dth_plans_list);
        // The empty view is attached before any adapter, so it shows while the request runs and
        // whenever the parsed list has no plans.
        plansList.setEmptyView(findViewById(R.id.dth_plans_empty));

        Intent intent = getIntent();
        if (intent.hasExtra("OperatorID")) {
            operatorId = intent.getStringExtra("OperatorID");
            HashMap<String, String> params = new HashMap<>();
            // The operator id goes through AppUtils.encryptAes before it is sent, like the values
            // in the other requests here.
            params.put("operator", AppUtils.encryptAes(operatorId));
            new ApiRequestTask(this, this, ApiUrls.dthPlansUrl, params, this, true).execute();
        }
    }

    /** Reply data[]: plan_name, desc and rs, an object of period label to price. */
    @Override
    public final void onResponse(String response, boolean isError) {
        // On a transport error nothing on screen changes and the empty view stays up.
        if (isError) {
            return;
        }
        ArrayList<PlanGroupItem> plans = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            if (json.getString("status").equals("1")) {
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject plan = data.getJSONObject(i);
                    PlanGroupItem group = new PlanGroupItem();
                    group.title = plan.getString("plan_name");
                    // A missing desc becomes "", while a missing plan_name, or a missing rs,
                    // throws and ends the parse of the remaining plans.
                    group.description = plan.optString("desc");
                    JSONObject prices = plan.getJSONObject("rs");
                    // Chips follow the order of the keys in rs. For example, {"1 Month":"250","3
                    // Months":"700"} yields two chips, "1 Month" at "250" and "3 Months" at "700".
                    Iterator<String> labels = prices.keys();
                    while (labels.hasNext()) {
                        PlanChipItem chip = new PlanChipItem();
                        chip.label = labels.next();
                        chip.price = prices.getString(chip.label);
                        group.chips.add(chip);
                    }
                    plans.add(group);
                }
            } else {
                AppUtils.showToast(this, json.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Unable to load plans. Please try again.");
        }
        plansList.setAdapter(new RecordListAdapter(this, this, plans));
    }
}
