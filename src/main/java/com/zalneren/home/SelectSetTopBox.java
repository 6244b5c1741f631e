/*
 * Shows a searchable list of set-top boxes for the operator in the "OperatorID" extra. onCreate
 * encrypts that id with AppUtils.encryptAes and sends it as "operator_id" to
 * ApiUrls.SET_TOP_BOXES. onResponse turns the reply into SetTopBoxItem objects, which
 * showSetTopBoxes wraps in a RecordListAdapter. Without the extra nothing is requested and the
 * list has no adapter.
 */
package com.zalneren.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;
import unnamed.SearchFilterListener;
import unnamed.SetTopBoxItem;

public class SelectSetTopBox extends BaseActivity implements ApiResponseListener {
    public SearchView searchView;
    public ArrayList<SetTopBoxItem> setTopBoxes = new ArrayList<>();
    public ListView listView;
    public RelativeLayout emptyLayout;

    @Override
    public final boolean onNavigateUpPressed() {
        onBackPressed();
        return super.onNavigateUpPressed();
    }

    public final void showSetTopBoxes(ArrayList<SetTopBoxItem> setTopBoxes) {
        RecordListAdapter recordListAdapter = new RecordListAdapter(this, this, setTopBoxes);
        listView.setAdapter(recordListAdapter);
        listView.setEmptyView(emptyLayout);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_set_top_box);
        getTitleBar().setTitle(R.string.title_select_set_top_box);
        getTitleBar().show();
        getTitleBar().setDisplayHomeAsUpEnabled(true);

        searchView = findViewById(R.id.searchView);
        listView = findViewById(R.id.select_set_top_box_list_view);
        emptyLayout = findViewById(R.id.selection_empty_layout);
        searchView.setOnClickListener(new ClickListener(this, 24));

        Intent intent = getIntent();
        if (intent.hasExtra("OperatorID")) {
            HashMap<String, String> params = new HashMap<>();
            String opId = intent.getStringExtra("OperatorID");
            opId = AppUtils.encryptAes(opId);
            params.put("operator_id", opId);
            new ApiRequestTask(this, this, ApiUrls.SET_TOP_BOXES, params, this, true).sendRequest();
        }
        searchView.setOnQueryTextListener(new SearchFilterListener(this, 10));
    }

    @Override
    public final void onResponse(String responseStr, boolean error) {
        // A failed request returns here and leaves the current list and adapter unchanged.
        if (error)
            return;
        setTopBoxes = new ArrayList<>();
        try {
            // The reply is parsed as a bare JSON array with no "status" or "message" wrapper,
            // unlike the state and operator replies. An object body throws and leads to an empty
            // list.
            JSONArray dataArray = new JSONArray(responseStr);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataObject = dataArray.getJSONObject(i);
                // getString throws on a missing key, which ends the loop at that element.
                String id = dataObject.getString("id");
                String name = dataObject.getString("name");
                String description = dataObject.getString("description");
                SetTopBoxItem setTopBoxItem = new SetTopBoxItem();
                setTopBoxItem.boxId = id;
                setTopBoxItem.name = name;
                setTopBoxItem.description = description;
                setTopBoxes.add(setTopBoxItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called after the catch, so a parse failure still shows the boxes read before it, and an
        // empty result shows emptyLayout.
        showSetTopBoxes(setTopBoxes);
    }
}
