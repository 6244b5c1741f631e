/*
 * Shows a searchable list of states fetched from ApiUrls.STATES and passes an operator chosen on a
 * follow-up screen back to its own caller. onCreate keeps the "ServiceStatus" entry and
 * "changeOperator" flag from the intent and requests the states with no parameters. onResponse
 * builds StateItem objects for showStates. onActivityResult watches request code 8888 and, on
 * success, returns the operator id and name with RESULT_OK and closes this screen.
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
import unnamed.MenuEntry;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;
import unnamed.SearchFilterListener;
import unnamed.StateItem;

public class SelectState extends BaseActivity implements ApiResponseListener {
    public SearchView searchView;
    public ArrayList<Object> states = new ArrayList<>();
    public ListView listView;
    public RelativeLayout emptyLayout;
    public MenuEntry serviceStatus = null;
    /**
     * Read only when a "ServiceStatus" extra is present; otherwise it stays false.
     */
    public Boolean changeOperator = false;

    @Override
    public final boolean onNavigateUpPressed() {
        onBackPressed();
        return super.onNavigateUpPressed();
    }

    public final void showStates(ArrayList<Object> states) {
        RecordListAdapter recordListAdapter = new RecordListAdapter(this, this, states);
        listView.setAdapter(recordListAdapter);
        listView.setEmptyView(emptyLayout);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass the chosen operator back to the caller
        if (requestCode == 8888 && resultCode == RESULT_OK && data != null) {
            String OperatorID = data.getStringExtra("OperatorID");
            String OperatorName = data.getStringExtra("OperatorName");
            // The intent names Service as its component, but setResult only returns it as data to
            // whichever activity started this one.
            Intent intent = new Intent(this, Service.class);
            intent.putExtra("OperatorID", OperatorID);
            intent.putExtra("OperatorName", OperatorName);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_state);
        getTitleBar().setTitle(R.string.title_select_state);
        getTitleBar().show();
        getTitleBar().setDisplayHomeAsUpEnabled(true);

        searchView = findViewById(R.id.searchView);
        listView = findViewById(R.id.select_state_list_view);
        emptyLayout = findViewById(R.id.selection_empty_layout);

        Intent intent = getIntent();
        if (intent.hasExtra("ServiceStatus")) {
            serviceStatus = (MenuEntry) intent.getSerializableExtra("ServiceStatus");
            if (intent.hasExtra("changeOperator")) {
                changeOperator = intent.getBooleanExtra("changeOperator", false);
            }
        }
        searchView.setOnClickListener(new ClickListener(this, 25));

        HashMap<String, String> params = new HashMap<>();
        new ApiRequestTask(this, this, ApiUrls.STATES, params, this, true).sendRequest();
        searchView.setOnQueryTextListener(new SearchFilterListener(this, 11));
    }

    @Override
    public final void onResponse(String responseStr, boolean error) {
        // A failed request returns here and leaves the list as it was.
        if (error)
            return;
        // Reset before parsing, so a non-"1" status (shown as a toast) or a parse failure mid-loop
        // gives an empty or partial list in place of the old one.
        states = new ArrayList<>();
        try {
            JSONObject responseObj = new JSONObject(responseStr);
            if (responseObj.getString("status").equals("1")) {
                JSONArray dataArray = responseObj.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataObject = dataArray.getJSONObject(i);
                    String id = dataObject.getString("id");
                    String name = dataObject.getString("name");
                    StateItem stateItem = new StateItem();
                    stateItem.id = id;
                    stateItem.name = name;
                    states.add(stateItem);
                }
            } else {
                String errorMsg = responseObj.getString("message");
                AppUtils.showToast(this, errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch on every path that reached parsing, so emptyLayout appears when no
        // states were read.
        showStates(states);
    }
}
