/*
 * Loads the list of referred people from the server when the screen opens and shows each one as a
 * row with first name, last name and mobile number. onCreate sets up the toolbar, finds the
 * ListView and starts an ApiRequestTask with this activity as its listener. The reply arrives in
 * onResponse, which parses the JSON into one map per person and attaches an ExpandableAdapter
 * built from those maps to the listView field that onCreate filled.
 */
package com.zalneren.profile;

import android.os.Bundle;
import android.widget.ListView;

import com.zalneren.R;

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

public class ReferralList extends BaseActivity implements ApiResponseListener  {

    public ListView listView;

    @Override
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_list);

        getToolbarHelper().setToolbarTitle(R.string.referral_list);
        getToolbarHelper().setDisplayHomeAsUp(true);
        getToolbarHelper().applyToolbar();

        listView = (ListView) findViewById(R.id.listView);

        // The request carries no parameters; the map stays empty.
        HashMap<String,String> request = new HashMap<>();
        ApiRequestTask  requestTask = new ApiRequestTask(this, this, ApiUrls.j1, request, this, true);
        requestTask.execute();
    }

    @Override
    public final void onResponse(String response, boolean error) {
        // On a transport error nothing is parsed and the list keeps whatever adapter it already
        // had.
        if (!error) {
            ArrayList<HashMap<String,Object>> list = new ArrayList<>();
            try {
                JSONObject jsonResponse = new JSONObject(response);
                // A status other than "1" shows the server's message and leaves the list empty; an
                // item missing one of the three keys throws, which ends the loop and keeps only
                // the rows read before it.
                if (jsonResponse.getString("status").equals("1")) {
                    JSONArray data = jsonResponse.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        String firstName = item.getString("first_name");
                        String lastName = item.getString("last_name");
                        String mobile = item.getString("mobile");

                        HashMap<String,Object> details = new HashMap<>();
                        details.put("first_name", firstName);
                        details.put("last_name", lastName);
                        details.put("mobile", mobile);

                        list.add(details);
                    }
                } else {
                    String message = jsonResponse.getString("message");
                    AppUtils.showToast(ReferralList.this, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The adapter is attached even when status was not "1" or parsing threw, so in those
            // cases the list shows whatever rows were collected, possibly none.
            ExpandableAdapter adapter = new ExpandableAdapter(R.layout.row_referral_item, 3, ReferralList.this, list);
            adapter.context = ReferralList.this;
            adapter.layoutResource = R.layout.row_referral_item;
            adapter.items = list;
            listView.setAdapter(adapter);
        }
    }

}
