/*
 * Fetches a list of operators with their customer care numbers, shows them in a list and places a
 * phone call once the call permission is granted. onCreate shows the shimmer and sends the
 * request. onResponse turns each data entry into a map of operator id, name, care number and image
 * and hands the list to a MultiTypeListAdapter. onRequestPermissionsResult reads the pending
 * number from that adapter's source field, so the adapter must already be set when the permission
 * reply arrives.
 */
package com.zalneren.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalneren.R;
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
import unnamed.MultiTypeListAdapter;
import unnamed.ApiResponseListener;

public class DTHCustomerCare extends BaseActivity implements ApiResponseListener {
    public ListView careList;
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout emptyLayout;

    @Override
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    /** The row tapped without CALL_PHONE left its number in the adapter (RowClickListener case 3). */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 6479 is the only request code this screen handles. A grantResults value of 0 is
        // PackageManager.PERMISSION_GRANTED. An empty result array, as from a cancelled request,
        // places no call.
        if (requestCode == 6479 && grantResults.length > 0 && grantResults[0] == 0) {
            // ACTION_CALL dials at once without opening the dialer, which is why it runs only
            // after the permission is granted.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ((MultiTypeListAdapter) careList.getAdapter()).source)));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dth_customer_care_number);

        actionBar().setTitle(R.string.dth_customer_care);
        actionBar().showNavigation();
        actionBar().setHomeEnabled(true);

        careList = findViewById(R.id.careList);
        shimmerLayout = findViewById(R.id.shimmerLayout);
        emptyLayout = findViewById(R.id.emptyLayout);

        careList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        String url = ApiUrls.e0;
        HashMap<String, String> hashMap = new HashMap<>();
        new ApiRequestTask(this, this, url, hashMap, this, false).execute();
    }

    @Override
    public final void onResponse(String response, boolean isExpired) {
        if(!isExpired){
            // An expired reply skips all of this, leaving the shimmer showing and the list hidden.
            careList.setVisibility(View.VISIBLE);
            ArrayList list = DateUtils.hideShimmerAndGetList(shimmerLayout, View.GONE);
            try{
                JSONObject object = new JSONObject(response);
                String status = object.getString("status");
                if(status.equals("1")){
                    JSONArray jsonArray = object.getJSONArray("data");
                    for ( int loop = 0; loop< jsonArray.length(); loop++){
                        JSONObject data = jsonArray.getJSONObject(loop);
                        String operatorId = data.getString("operator_id");
                        String operatorName = data.getString("operator_name");
                        String careNumber = data.getString("care_number");
                        // icon is required here, unlike in the bank details list. A missing key
                        // throws and the catch only logs it, but the rows read before it are still
                        // shown.
                        String icon = data.getString("icon");

                        HashMap<String, String> item = new HashMap<>();
                        item.put("operator_id", operatorId);
                        item.put("operator_name", operatorName);
                        item.put("care_number", careNumber);
                        // The icon is stored under operator_image rather than icon, so any reader
                        // of these maps must use that key.
                        item.put("operator_image", icon);

                        list.add(item);
                    }
                }
                else{
                    String message = object.getString("message");
                    AppUtils.showToast(this, message);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // The adapter is set after the try, so even on a failure status the list gets an
            // adapter and shows the empty layout when it has no rows.
            MultiTypeListAdapter recordListAdapter = new MultiTypeListAdapter(this, this, list);
            careList.setAdapter(recordListAdapter);
            careList.setEmptyView(emptyLayout);
        }
    }
}
