/*
 * Lets the user pick an operator from a grid. The list either comes from the "OperatorList" extra
 * or, when that is absent, from ApiUrls.OPERATORS for the service in the "ServiceStatus" extra.
 * Both paths store the entries in operators, compute maxNameLength, and call showOperators, which
 * reads that field rather than its argument to choose columns and view type. That is why the
 * length must be computed first. When the server returns exactly one operator, its row is clicked
 * programmatically and this screen finishes.
 */
package com.zalneren.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BitmapEntry;
import unnamed.ClickListener;
import unnamed.MenuEntry;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;
import unnamed.SearchFilterListener;

public class SelectOperator extends BaseActivity implements ApiResponseListener {
    public GridView gridView;
    public RelativeLayout emptyLayout;
    /**
     * Replaced on every load; stays null when the intent carries neither extra.
     */
    public ArrayList<BitmapEntry> operators;
    public SearchView searchView;
    public MenuEntry serviceStatus = null;
    public int maxNameLength = 0;
    public Boolean isStateView = false, changeOperator = false;

    @Override
    public final boolean onNavigateUpPressed() {
        onBackPressed();
        return super.onNavigateUpPressed();
    }

    /**
     * Scans every entry and returns the longest name length, or 0 for an empty list. For example,
     * names of 6 and 24 characters give 24, which later selects the single-column grid.
     */
    public static int getMaxNameLength(ArrayList<BitmapEntry> entries) {
        int max = 0;
        for (int i = 0; i < entries.size(); i++) {
            BitmapEntry entry = entries.get(i);
            if (entry.name.length() > max) {
                max = entry.name.length();
            }
        }
        return max;
    }

    public final void showOperators(ArrayList<BitmapEntry> operator) {
        int viewType = 2131558741;
        // Long operator names get a single-column layout
        if (maxNameLength > 20) {
            gridView.setNumColumns(1);
            viewType = 2131558767;
        }
        // The column count is not set back to several columns here. Once a name over 20 characters
        // has forced one column, the grid stays single-column on later calls, even though the view
        // type returns to the default.
        RecordListAdapter recordListAdapter = new RecordListAdapter(this, this, viewType, operator);
        gridView.setAdapter(recordListAdapter);
        gridView.setEmptyView(emptyLayout);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_operator);
        getTitleBar().setTitle(R.string.title_select_operator);
        getTitleBar().show();
        getTitleBar().setDisplayHomeAsUpEnabled(true);

        gridView = findViewById(R.id.select_operator_grid_view);
        emptyLayout = findViewById(R.id.selection_empty_layout);
        searchView = findViewById(R.id.searchView);
        CardView wrong_recharge_holder = findViewById(R.id.wrong_recharge_holder);
        // The wrong-recharge card is hidden whenever this screen is created.
        wrong_recharge_holder.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent.hasExtra("OperatorList")) {
            operators = (ArrayList<BitmapEntry>) intent.getSerializableExtra("OperatorList");
            maxNameLength = getMaxNameLength(operators);
            showOperators(operators);
        } else {
            if (intent.hasExtra("ServiceStatus")) {
                serviceStatus = (MenuEntry) intent.getSerializableExtra("ServiceStatus");
                operators = new ArrayList<>();
                // An empty grid is installed before the request, with maxNameLength still 0, so
                // the empty-state layout shows until the reply arrives.
                showOperators(operators);
                String serviceId = serviceStatus.serviceId;
                HashMap<String, String> params = new HashMap<>();
                serviceId = AppUtils.encryptAes(serviceId);
                params.put("service_id", serviceId);
                // The state filter is added only when all three extras are present and isStateView
                // is true; otherwise both flags keep their false defaults.
                if (intent.hasExtra("isStateView") && intent.hasExtra("StateID") && intent.hasExtra("changeOperator")) {
                    isStateView = intent.getBooleanExtra("isStateView", false);
                    changeOperator = intent.getBooleanExtra("changeOperator", false);
                    if (isStateView) {
                        String stateId = intent.getStringExtra("StateID");
                        stateId = AppUtils.encryptAes(stateId);
                        params.put("state_id", stateId);
                    }
                }
                // The reply comes back to onResponse because this activity is the listener.
                new ApiRequestTask(this, this, ApiUrls.OPERATORS, params, this, true).sendRequest();

                if (intent.hasExtra("Number") && intent.hasExtra("Amount")) {
                    String number = intent.getStringExtra("Number");
                    String amountStr = intent.getStringExtra("Amount");
                }
            }
        }

        searchView.setOnClickListener(new ClickListener(this, 23));
        searchView.setOnQueryTextListener(new SearchFilterListener(this, 9));
    }

    /**
     * Opens the DTHWrongRecharge screen on top of this one.
     */
    public void onWrongRechargeClick(View view) {
        startActivity(new Intent(this, DTHWrongRecharge.class));
    }

    @Override
    public final void onResponse(String responseStr, boolean error) {
        if (error)
            return;
        try {
            // Reset before parsing. A non-"1" status leaves the field empty while the grid keeps
            // its earlier adapter. A JSONException mid-loop leaves a partial list that is never
            // shown.
            operators = new ArrayList<>();
            JSONObject responseObj = new JSONObject(responseStr);
            if (!responseObj.getString("status").equals("1")) {
                String errorMsg = responseObj.getString("message");
                AppUtils.showToast(this, errorMsg);
                return;
            }

            JSONArray dataArray = responseObj.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataObject = dataArray.getJSONObject(i);
                String operatorId = dataObject.getString("operator_id");
                String operatorName = dataObject.getString("operator_name");
                String icon = dataObject.getString("icon");
                BitmapEntry operator = new BitmapEntry(operatorId, operatorName, icon, null);
                operators.add(operator);
            }
            maxNameLength = getMaxNameLength(operators);
            showOperators(operators);
            // A single operator is selected right away
            if (gridView.getAdapter().getCount() == 1) {
                // getView builds a fresh row for position 0, and performClick runs whatever click
                // handling the adapter gave it; finish then closes this picker.
                gridView.getAdapter().getView(0, null, null).performClick();
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
