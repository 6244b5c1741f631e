/*
 * Fetches a list of bank accounts from the server and shows them, with a shimmer placeholder while
 * the request runs. onCreate hides the list, shows the shimmer and sends the request. onResponse
 * makes the list visible and hides the shimmer. It then turns each entry of the reply's data array
 * into a BankListItem and hands the collected items to a RecordListAdapter.
 */
package com.zalneren.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalneren.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.ApiRequestTask;
import unnamed.AppUtils;
import unnamed.BankListItem;
import unnamed.BaseActivity;
import unnamed.DateUtils;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;

public class BankDetails extends BaseActivity implements ApiResponseListener {
    public ListView bankList;
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout emptyLayout;

    @Override
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payer_bank);

        actionBar().setTitle(R.string.shop_bank_account_info);
        actionBar().showNavigation();
        actionBar().setHomeEnabled(true);

        bankList = findViewById(R.id.bank_account_list);
        shimmerLayout = findViewById(R.id.shimmerLayout);
        emptyLayout = findViewById(R.id.emptyLayout);

        bankList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        String url = ApiUrls.d0;
        HashMap<String, String> hashMap = new HashMap<>();
        new ApiRequestTask(this, this, url, hashMap, this, false).execute();
    }

    @Override
    public final void onResponse(String response, boolean isExpired) {
        // An expired reply is skipped entirely, which leaves the shimmer showing and the list
        // hidden.
        if(!isExpired){
            ArrayList list;
            bankList.setVisibility(View.VISIBLE);
            // hideShimmerAndGetList receives the shimmer and GONE, and the items parsed below are
            // added to the list it returns.
            list = DateUtils.hideShimmerAndGetList(shimmerLayout, View.GONE);
            try{
                JSONObject object = new JSONObject(response);
                String status = object.getString("status");
                if(status.equals("1")){
                    JSONArray jsonArray = object.getJSONArray("data");
                    for ( int loop = 0; loop< jsonArray.length(); loop++){
                        // Every field except icon is required. A missing one throws JSONException,
                        // which drops the whole list and leaves only the empty view set.
                        JSONObject data = jsonArray.getJSONObject(loop);
                        String bank_name = data.getString("name");
                        String bank_ac_no = data.getString("account_number");
                        String bank_ac_name = data.getString("ac_holder_name");
                        String bank_ac_type = data.getString("ac_type");
                        String bank_branch_name = data.getString("branch");

                        String bankIfscCode = data.getString("ifsc");
                        // The icon is optional. When it is absent, the item's logo is the empty
                        // string.
                        String icon = data.has("icon") ? data.getString("icon") : "";

                        BankListItem newItem = new BankListItem();
                        newItem.bankName = bank_name;
                        newItem.accountNumber = bank_ac_no;
                        newItem.accountHolderName = bank_ac_name;
                        newItem.accountType = bank_ac_type;
                        newItem.branchName = bank_branch_name;
                        newItem.ifscCode = bankIfscCode;
                        newItem.bankLogo = icon;

                        list.add(newItem);
                    }
                    // The adapter and empty view are set only when status is "1". On any other
                    // status the list is visible but has no adapter; on a parse error only the
                    // empty view is set.
                    RecordListAdapter recordListAdapter = new RecordListAdapter(this, this, list);
                    bankList.setAdapter(recordListAdapter);
                    bankList.setEmptyView(emptyLayout);
                }
                else{
                    String message = object.getString("message");
                    AppUtils.showToast(this, message);
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
                // With no adapter set, the list shows the empty layout in place of any rows.
                bankList.setEmptyView(emptyLayout);
            }
        }
    }
}
