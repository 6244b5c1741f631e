/*
 * Lists the commission or surcharge for each operator under one package and one service. onCreate
 * needs both the Package and ServiceStatus extras; with them it titles the bar "package name -
 * service name" and posts the encrypted service and package ids to PACKAGE_COMMISSION. onResponse
 * shows the list and gets the list to fill from DateUtils.setVisibilityAndNewList, passing the
 * shimmer layout and View.GONE. It then turns each JSON row into a CommissionItem with a tidied
 * commission string, and binds a RecordListAdapter that shows emptyView when there are no rows.
 */
package com.zalneren.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalneren.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CommissionItem;
import unnamed.DateUtils;
import unnamed.MenuEntry;
import unnamed.PackageItem;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;

public class ViewPackageCommission extends BaseActivity implements ApiResponseListener {
    public PackageItem packageItem;
    public MenuEntry serviceStatus;
    public ListView listView;
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_package_commission);

        //Setup Toolbar
        getBar().show();
        getBar().setBackEnabled(true);

        listView = findViewById(R.id.package_commission_list);
        shimmerLayout = findViewById(R.id.shimmer_view_container);
        emptyView = findViewById(R.id.empty_layout);

        Intent inten = getIntent();
        // Without both extras, the title is not set and no request is sent.
        if(inten.hasExtra("Package") && inten.hasExtra("ServiceStatus"))
        {
            packageItem = (PackageItem) inten.getSerializableExtra("Package");
            serviceStatus = (MenuEntry)  inten.getSerializableExtra("ServiceStatus");
            getBar().setTitle(packageItem.name+" - "+serviceStatus.name);
            HashMap<String, String> params = new HashMap<String, String>();
            // Both ids are AES-encrypted through AppUtils before being sent.
            params.put("service_id", AppUtils.encryptAes(serviceStatus.serviceId));
            params.put("package_id", AppUtils.encryptAes(packageItem.id));
            new ApiRequestTask(ViewPackageCommission.this,ViewPackageCommission.this, ApiUrls.PACKAGE_COMMISSION,params,ViewPackageCommission.this,true).send();
        }
    }

    @Override
    public final boolean onBackNavigate() {
        // Calls onBackPressed first, then returns the superclass's result for the toolbar back
        // action.
        onBackPressed();
        return super.onBackNavigate();
    }

    /**
     * Response Handling
     */
    @Override
    public final void onResponse(String response, boolean isError) {
        // On an error reply, nothing here changes: the list, shimmer and adapter stay as they
        // were.
        if(!isError)
        {
            listView.setVisibility(View.VISIBLE);
            ArrayList<CommissionItem> dataList = DateUtils.setVisibilityAndNewList(shimmerLayout,View.GONE);
            try{
                JSONObject obj = new JSONObject(response);
                if(obj.getString("status").equals("1"))
                {
                    JSONArray dataArray = obj.getJSONArray("data");
                    for(int i=0;i<dataArray.length();i++)
                    {
                        JSONObject dataObj = dataArray.getJSONObject(i);
                        // Only the operator name is trimmed. Every key except icon is required:
                        // getString throws JSONException when a key is missing, which ends the
                        // loop, but rows added before that point are kept.
                        String name = dataObj.getString("operator_name").trim();
                        String service = dataObj.getString("service");
                        String commission = dataObj.getString("commission_surcharge");
                        String type = dataObj.getString("type");
                        String commissionType = dataObj.getString("is_flat_percent");
                        String operatorId = dataObj.getString("operator_id");
                        // Stays null when the row has no icon key.
                        String icon = null;
                        if(dataObj.has("icon"))
                        {
                            icon = dataObj.getString("icon");
                        }
                        String detailsId = dataObj.getString("details_id");
                        BigDecimal big = null;
                        try {
                            // A commission that cannot be parsed, such as an empty string, is
                            // treated as zero instead of dropping the row.
                            big = new BigDecimal(commission);
                        } catch (Exception e) {
                            big = new BigDecimal(BigInteger.ZERO);
                        }

                        // Zero prints as "0", because setScale(0) on 0.00 is exact. Non-zero
                        // values lose trailing zeros: "2.50" becomes "2.5", and "10.00" becomes
                        // "10", since toPlainString avoids the 1E+1 form.
                        commission = big.signum() == 0 ? big.setScale(0).toPlainString() : big.stripTrailingZeros().toPlainString();


                        CommissionItem cItem = new CommissionItem();
                        cItem.operatorName = name;
                        cItem.service = service;
                        cItem.commission = commission;
                        cItem.type = type;
                        cItem.isFlatPercent = commissionType;
                        cItem.operatorId = operatorId;
                        cItem.icon = icon;
                        cItem.detailsId = detailsId;
                        dataList.add(cItem);
                    }
                }
                else
                {
                    // A status other than "1" shows the server message. An empty list is still
                    // bound below, so the empty view appears.
                    AppUtils.showToast(this,obj.getString("message"));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // The adapter is built even after a parse failure, using whatever rows were added, so
            // the screen never stays blank without the empty view.
            RecordListAdapter adapter = new RecordListAdapter(this,this,dataList);
            listView.setAdapter(adapter);
            listView.setEmptyView(emptyView);
        }
    }
}
