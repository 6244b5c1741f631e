/*
 * Shows a searchable grid of VIP numbers fetched from ApiUrls.VIP_NUMBERS with no request
 * parameters. onCreate keeps the optional "ServiceStatus" entry, wires the search box and sends
 * the request. onResponse turns the reply into VipNumberItem objects, and showVipNumbers wraps
 * them in a RecordListAdapter with emptyLayout as the empty view.
 */
package com.zalneren.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.MenuEntry;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;
import unnamed.SearchFilterListener;
import unnamed.VipNumberItem;

public class SelectVIPNumber extends BaseActivity implements ApiResponseListener {
    public SearchView searchView;
    public ArrayList<VipNumberItem> vipNumbers = new ArrayList<>();
    public GridView gridView;
    public RelativeLayout emptyLayout;
    public MenuEntry serviceStatus = null;

    @Override
    public final boolean onNavigateUpPressed() {
        onBackPressed();
        return super.onNavigateUpPressed();
    }

    public final void showVipNumbers(ArrayList<VipNumberItem> vipNumbers) {
        RecordListAdapter recordListAdapter = new RecordListAdapter(this, this, vipNumbers);
        gridView.setAdapter(recordListAdapter);
        gridView.setEmptyView(emptyLayout);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vip_number);
        getTitleBar().setTitle(R.string.title_select_vip_number);
        getTitleBar().show();
        getTitleBar().setDisplayHomeAsUpEnabled(true);

        searchView = findViewById(R.id.searchView);
        gridView = findViewById(R.id.select_vip_number_grid_view);
        emptyLayout = findViewById(R.id.selection_empty_layout);

        Intent intent = getIntent();
        if (intent.hasExtra("ServiceStatus")) {
            serviceStatus = (MenuEntry) intent.getSerializableExtra("ServiceStatus");
        }
        searchView.setOnClickListener(new ClickListener(this, 26));

        HashMap<String, String> params = new HashMap<>();
        new ApiRequestTask(this, this, ApiUrls.VIP_NUMBERS, params, this, true).sendRequest();
        searchView.setOnQueryTextListener(new SearchFilterListener(this, 12));
    }

    @Override
    public final void onResponse(String responseStr, boolean error) {
        // A failed request returns here and leaves the grid as it was, with no message.
        if (error)
            return;
        vipNumbers = new ArrayList<>();
        try {
            // The reply is read as a bare JSON array with no "status" check, so a reply wrapped in
            // an object throws and ends with an empty grid.
            JSONArray dataArray = new JSONArray(responseStr);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataObject = dataArray.getJSONObject(i);
                String id = dataObject.getString("id");
                // All values stay strings; amount and discount are copied unparsed. The "id" key
                // must still be present, because getString throws when it is missing.
                String number = dataObject.getString("number");
                String amount = dataObject.getString("amount");
                String discount = dataObject.getString("discount");
                VipNumberItem vipNumberItem = new VipNumberItem();
                vipNumberItem.number = number;
                vipNumberItem.amount = amount;
                vipNumberItem.discount = discount;
                vipNumbers.add(vipNumberItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called after the catch, so items parsed before a failure are still shown, and an empty
        // result shows emptyLayout.
        showVipNumbers(vipNumbers);
    }
}
