/*
 * Loads the billing units from the server and lists them in a searchable ListView. onCreate posts
 * a request with empty params, and onResponse parses the "data" array into BillingUnitItem
 * objects, taking the code from "bu" and the name from "name". The list is stored in billingUnits
 * and shown through RecordListAdapter, with emptyView displayed when the list has no rows.
 * SearchFilterListener receives the search text.
 */
package com.zalneren.home;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.zalneren.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BillingUnitItem;
import unnamed.ClickListener;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;
import unnamed.SearchFilterListener;

public class SelectBillingUnit extends BaseActivity implements ApiResponseListener {

    public SearchView searchView;
    public ListView listView;
    public RelativeLayout emptyView;
    /**
     * Starts empty and is replaced after each non-error response, so it is never null.
     */
    public ArrayList<BillingUnitItem> billingUnits = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_billing_unit);

        getToolbarHelper().setTitleRes(R.string.title_203);
        getToolbarHelper().showTitle();
        getToolbarHelper().setHomeButtonEnabled(true);
        searchView = findViewById(R.id.search_view);
        listView = findViewById(R.id.list_view);
        emptyView = findViewById(R.id.list_empty);

        searchView.setOnClickListener(new ClickListener(SelectBillingUnit.this, 20));

        new ApiRequestTask(
                SelectBillingUnit.this,
                SelectBillingUnit.this,
                ApiUrls.billingUnitsUrl,
                new HashMap<String, String>(),
                SelectBillingUnit.this,
                true
        ).start();

        searchView.setOnQueryTextListener(new SearchFilterListener(SelectBillingUnit.this, 6));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onResponse(String response, boolean error) {
        if (!error) {
            // A fresh list is built on each response. If an entry lacks "bu" or "name", the
            // exception stops the loop but entries parsed before it are still shown. For example,
            // if the third of five entries has no name, two rows appear.
            ArrayList<BillingUnitItem> billingUnits = new ArrayList<>();
            try {
                JSONObject informationObject = new JSONObject(response);
                String responseStatus = informationObject.getString("status");

                if (responseStatus.equals("1")) {
                    JSONArray rechargeArray = informationObject.getJSONArray("data");

                    for (int i = 0; i < rechargeArray.length(); i++) {
                        JSONObject obj = rechargeArray.getJSONObject(i);
                        String billingCode = obj.getString("bu");
                        String billingName = obj.getString("name");

                        BillingUnitItem item = new BillingUnitItem();
                        item.code = billingCode;
                        item.name = billingName;
                        billingUnits.add(item);
                    }
                } else {
                    // When the status is not "1", the server message is toasted and the list stays
                    // empty, so the empty view appears.
                    String responseMessage = informationObject.getString("message");
                    AppUtils.showToast(SelectBillingUnit.this, responseMessage);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Runs even after a parse failure or a non-"1" status, so the screen always reflects
            // the latest reply.
            this.billingUnits = billingUnits;
            showBillingUnits(billingUnits);
        }
    }

    public final void showBillingUnits(ArrayList<BillingUnitItem> billingUnits) {
        RecordListAdapter adapter = new RecordListAdapter(SelectBillingUnit.this, SelectBillingUnit.this, billingUnits);
        listView.setAdapter(adapter);
        // The ListView shows emptyView in place of the rows whenever the adapter has no items.
        listView.setEmptyView(emptyView);
    }
}
