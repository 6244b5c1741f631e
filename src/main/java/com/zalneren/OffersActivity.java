/*
 * Fetches the offer list from the server and shows it in a list view. onCreate starts an
 * ApiRequestTask for ApiUrls.OFFERS_URL and registers this activity as its listener. onResponse
 * later parses the reply into OfferItem objects and gives them to a RecordListAdapter. A reply
 * whose status is not "1" shows the server's message instead.
 */
package com.zalneren;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.OfferItem;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;

public class OffersActivity extends BaseActivity implements ApiResponseListener {

    public ListView offersList;
    public RelativeLayout emptyLayout;
    @Override
    public final boolean onSupportNavigateUp() {
        // Makes the toolbar Up arrow behave like the Back key before deferring to the base class.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558498);

        getActionBarHelper().setTitle(2132017806);
        getActionBarHelper().setup();
        getActionBarHelper().setHomeEnabled(true);

        offersList = (ListView) this.findViewById(2131362403);
        emptyLayout = (RelativeLayout) findViewById(2131362187);
        // The request carries an empty parameter map, and its result arrives through onResponse.
        new ApiRequestTask(this, this, ApiUrls.OFFERS_URL, new HashMap(),
                this, true).execute();
    }

    @Override
    public final void onResponse(String responseString, boolean iserror) {
        // Error replies are dropped silently: the list gets no adapter and the empty layout is
        // never attached.
        if (!iserror){
            ArrayList<OfferItem> offers = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                String status = jsonObject.getString("status");
                if (status.equals("1")){
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); ++i){
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String banner = obj.getString("banner");
                        String offer_type = obj.getString("offer_type");
                        String service_id = obj.getString("service_id");
                        String service = obj.getString("service");
                        String type = obj.getString("type");

                        OfferItem offerItem = new OfferItem();
                        offerItem.imageName = banner;
                        // The JSON keys map across to differently named fields: offer_type goes to
                        // type and type goes to category.
                        offerItem.value = service_id;
                        offerItem.name = service;
                        offerItem.category = type;
                        offerItem.type = offer_type;

                        offers.add(offerItem);
                    }
                }else {
                    AppUtils.showToast(this,jsonObject.getString("message"));
                }
            } catch (Exception e){
                e.printStackTrace();
                AppUtils.showToast(this, "Unable to load offers");
            }
            // The adapter is set on every non-error reply, so a failed status or an empty data
            // array yields an empty list and the empty layout appears.
            RecordListAdapter subCardAdapter = new RecordListAdapter
                    (this,this,offers);
            offersList.setAdapter(subCardAdapter);
            offersList.setEmptyView(emptyLayout);
        }
    }
}
