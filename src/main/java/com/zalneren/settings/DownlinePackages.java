/*
 * Shows the downline packages returned by the server as a list. onCreate hides the list behind a
 * shimmer placeholder and posts to the downline packages endpoint without a progress dialog.
 * onResponse turns each entry's package id, name and customer type into a PackageItem and hands
 * the list to a RecordListAdapter, with an empty layout shown when nothing was added.
 */
package com.zalneren.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DateUtils;
import unnamed.PackageItem;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;

public class DownlinePackages extends BaseActivity implements ApiResponseListener {
    public ListView listView;
    public RelativeLayout emptyLayout;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_downline_packages);

        //Set Title
        getSupportActionBar().setTitle(R.string.title_profile_downline_package);

        //Back button
        actionBar().enableHomeButton();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.listViewPackages);
        emptyLayout = findViewById(R.id.emptyLayout);
        shimmerLayout = findViewById(R.id.shimmerLayout);

        listView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // No parameters are sent; the endpoint alone identifies the request.
        HashMap<String, String> postParams = new HashMap<>();

        new ApiRequestTask(this, this, ApiUrls.DOWNLINE_PACKAGES, postParams, this, false).execute();
    }

    @Override
    public final void onResponse(String result, boolean isError) {
        // When the task reports an error nothing is touched, so the shimmer stays visible and the
        // list stays hidden.
        if (!isError) {
            listView.setVisibility(View.VISIBLE);

            ArrayList<Object> itemList = DateUtils.setVisibilityAndCreateList(shimmerLayout, View.GONE);

            try {
                JSONObject jsonObject = new JSONObject(result);
                // Only status "1" carries a data array; any other status shows the server message
                // as a toast and leaves the list empty.
                if (jsonObject.getString("status").equals("1")) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jObject = dataArray.getJSONObject(i);

                        String id = jObject.getString("package_id");
                        String name = jObject.getString("package_name");
                        String userType = jObject.getString("customer_type");

                        PackageItem item = new PackageItem();
                        item.id = id;
                        item.name = name;
                        item.type = userType;

                        itemList.add(item);
                    }
                } else {
                    AppUtils.showToast(this, jsonObject.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            RecordListAdapter adapter = new RecordListAdapter(this, this, itemList);
            listView.setAdapter(adapter);
            listView.setEmptyView(emptyLayout);
        }
    }
}
