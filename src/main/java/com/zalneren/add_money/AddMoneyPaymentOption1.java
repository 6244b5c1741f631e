/*
 * Shows the operators of one service and then adds each operator's limits. onCreate reads the
 * MenuEntry from the "ServiceStatus" extra and posts its encrypted service_id to the operator-list
 * endpoint. onResponse turns the reply's data array into one string map per operator, pushes them
 * into the adapter and starts one operator-details request per operator. updateOperator writes a
 * remark and min/max amounts into the map with a matching operator_id and refreshes the list.
 * Without the extra, no request is sent and only the empty view shows.
 */
package com.zalneren.add_money;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalneren.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.MenuEntry;
import unnamed.RecordListAdapter;
import unnamed.RequestConfig;
import unnamed.ApiResponseListener;

public class AddMoneyPaymentOption1 extends BaseActivity implements ApiResponseListener {

    /**
     * Raw list of HashMap<String, String> rows keyed operator_id, operator_name, operator_image,
     * operator_remark, min_amount and max_amount; onResponse replaces it with a new list on each
     * call.
     */
    public ArrayList operators;
    public  ListView listView;
    public RecordListAdapter recordListAdapter;
    public MenuEntry serviceStatus;
    public RelativeLayout emptyView;

    @Override
    public final boolean navigateUp() {
        onBackPressed();
        return super.navigateUp();
    }

    /**
     * Linear search by operator_id that stops at the first match, and an unknown id changes
     * nothing. A row without an operator_id makes the String comparison throw; the catch swallows
     * this, which ends the search early.
     */
    public final void updateOperator(String operator_id, String remark, String min_amount, String max_amount)
    {
        try {
            for (int i = 0; i < operators.size(); i++) {
                HashMap hashMap = (HashMap) operators.get(i);
                if(((String) hashMap.get("operator_id")).equals(operator_id))
                {
                    hashMap.put("operator_remark",remark);
                    hashMap.put("min_amount",min_amount);
                    hashMap.put("max_amount",max_amount);
                    // The map is edited in place, so set only stores the same object again; the
                    // adapter still needs its items refilled and notifyDataSetChanged to redraw.
                    operators.set(i, hashMap);
                    RecordListAdapter adapter = recordListAdapter;
                    ArrayList list = operators;
                    ArrayList people = adapter.items;
                    people.clear();
                    people.addAll(list);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_payment_option_1);
        actionBar().setTitle(R.string.title_abl);
        actionBar().show();
        actionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.listView);
        emptyView = findViewById(R.id.linearNoList);

        operators = new ArrayList();
        recordListAdapter =  new RecordListAdapter(this, this, operators);
        listView.setAdapter(recordListAdapter);
        listView.setEmptyView(emptyView);

        Intent intent = getIntent();
        if (intent.hasExtra("ServiceStatus")) {
            serviceStatus = (MenuEntry) intent.getSerializableExtra("ServiceStatus");

            HashMap<String, String> params = new HashMap<>();
            params.put("service_id", AppUtils.encryptAes(serviceStatus.serviceId));
            new ApiRequestTask(this, this, ApiUrls.OPERATOR_LIST, params, this, true).start();


        }
    }

    @Override
    public final void onResponse(String response, boolean hasError) {
        if (!hasError) {
            try {
                // Reset before the status check, so a reply whose status is not "1" empties
                // operators while the adapter keeps showing its previous items.
                operators = new ArrayList();
                JSONObject jsonObject = new JSONObject(response);

                String status = jsonObject.getString("status");
                if (status.equals("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String operator_id = obj.getString("operator_id");
                        String operator_name = obj.getString("operator_name");
                        String operator_image = obj.getString("icon");

                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("operator_id", operator_id);
                        hashMap.put("operator_name", operator_name);
                        hashMap.put("operator_image", operator_image);
                        hashMap.put("operator_remark", "");
                        // Limits start as "0.00" and the remark empty until updateOperator fills
                        // them for this operator.
                        hashMap.put("min_amount", "0.00");
                        hashMap.put("max_amount", "0.00");
                        operators.add(hashMap);
                    }

                    RecordListAdapter adapter = recordListAdapter;
                    ArrayList list = operators;
                    ArrayList people = adapter.items;
                    people.clear();
                    people.addAll(list);
                    adapter.notifyDataSetChanged();

                    // One details request per operator, each carrying that operator's encrypted
                    // id; for n operators this starts n requests.
                    for (int i = 0; i < operators.size(); i++) {
                        HashMap hashMap1 = (HashMap) operators.get(i);

                        HashMap<String, String> params = new HashMap<>();
                        params.put("operator_id", AppUtils.encryptAes((String) hashMap1.get("operator_id")));
                        // Details requests pass a RequestConfig with activity and listener set to
                        // this and a false last argument, unlike the list request, which passes
                        // this and true.
                        RequestConfig config = new RequestConfig(26, false);
                        config.activity = this;
                        config.listener = this;
                        new ApiRequestTask(this, this, ApiUrls.OPERATOR_DETAILS, params, config, Boolean.valueOf(false)).start();
                    }

                } else {
                    AppUtils.showToast(this, jsonObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
