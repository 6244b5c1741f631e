/*
 * Lists per-operator sale amounts for one report period. onCreate reads the optional ReportType
 * extra and sets the matching bar title. When the extra is present, it passes the value through
 * AppUtils.encryptAes and adds it to the request as report_type, then posts to the operator sale
 * URL with this screen as listener. onResponse turns the JSON data array into maps keyed
 * operator_name, icon and amount and hands them to an ExpandableAdapter on the ListView, whose
 * empty view covers the no-rows case.
 */
package com.zalneren.reports;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ExpandableAdapter;
import unnamed.ApiResponseListener;

public class TodaysSale extends BaseActivity implements ApiResponseListener {
    public RelativeLayout emptyView;
    public ListView reportList;
    public TextView titleText;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.todays_sale);

        getSupportActionBar().setTitle(R.string.title_activity_todays_sale);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        reportList = findViewById(R.id.transactionList);
        emptyView = findViewById(R.id.emptyView);
        titleText = findViewById(R.id.titleText);
        HashMap requestParams = new HashMap();
        Intent intent = getIntent();
        // Without the extra, no report_type is sent and the generic sale title set above stays.
        if (intent.hasExtra("ReportType")) {
            titleText.setText(R.string.total_monthly_sale);
            // 1 = today, 2 = yesterday, 3 = this month, 4 = last month
            int reportType = intent.getIntExtra("ReportType", 0);
            // A value outside 1 to 4 leaves the title unchanged but is still sent to the server as
            // report_type.
            if (reportType == 1) {
                getSupportActionBar().setTitle(R.string.title_activity_today_sale);
            } else if (reportType == 2) {
                getSupportActionBar().setTitle(R.string.title_activity_yesterday_sale);
            } else if (reportType == 3) {
                getSupportActionBar().setTitle(R.string.title_activity_this_month_sale);
            } else if (reportType == 4) {
                getSupportActionBar().setTitle(R.string.title_activity_last_month_sale);
            }
            requestParams.put("report_type", AppUtils.encryptAes(String.valueOf(reportType)));
        }
        new ApiRequestTask(this, this, ApiUrls.operatorSaleUrl, requestParams, this, true).execute();
    }

    @Override
    public final void onResponse(String responseText, boolean fromLeftMenu) {
        // Calls with fromLeftMenu set are ignored and leave the list as it was.
        if (!fromLeftMenu) {
            // rows is created outside the try so the adapter below is always installed. A non-1
            // status or a parse error yields an empty list and shows emptyView, and a failure
            // midway, say at the third item, keeps the two rows already added.
            ArrayList rows = new ArrayList();
            try {
                JSONObject json = new JSONObject(responseText);
                if (json.getString("status").equals("1")) {
                    JSONArray data = json.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject row = data.getJSONObject(i);
                        String operator = row.getString("operator_name");
                        String logo = row.getString("icon");
                        String amount = row.getString("amount");
                        HashMap hashMap = new HashMap();
                        hashMap.put("operator_name", operator);
                        hashMap.put("icon", logo);
                        hashMap.put("amount", amount);
                        rows.add(hashMap);
                    }
                } else {
                    AppUtils.showToast(this, json.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(this, "Unable to load the report. Please try again.");
            }
            ExpandableAdapter adapter = new ExpandableAdapter(R.layout.list_item_legend, 4, this, rows);
            adapter.context = this;
            adapter.layoutId = R.layout.list_item_legend;
            adapter.items = rows;
            reportList.setAdapter(adapter);
            // setEmptyView makes the ListView show emptyView in place of itself whenever the
            // adapter has no rows.
            reportList.setEmptyView(emptyView);
        }
    }
}
