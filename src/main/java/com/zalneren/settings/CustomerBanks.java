/*
 * Lists saved bank accounts fetched from the server, with a floating button whose click goes to a
 * ClickListener. The list is reloaded when a launched activity reports success. The same ApiUrls.P
 * request is sent from onCreate and from onActivityResult. Both replies go through onResponse,
 * which builds BankRecord rows and installs a new adapter each time.
 */
package com.zalneren.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalneren.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BankRecord;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.DateUtils;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

public class CustomerBanks extends BaseActivity implements ApiResponseListener {
    public ListView bankList;
    public FloatingActionButton addBankButton;
    public RelativeLayout emptyLayout;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payee_bank);

        actionBar().setTitle(R.string.bank_list_label);
        actionBar().showNavigation();
        actionBar().setHomeEnabled(true);

        bankList = findViewById(R.id.bankList);
        addBankButton = findViewById(R.id.fabADD);
        emptyLayout = findViewById(R.id.emptyLayout);
        shimmerLayout = findViewById(R.id.shimmerLayout);

        addBankButton.setOnClickListener(new ClickListener(this, 5));

        bankList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        String url = ApiUrls.P;
        HashMap<String, String> hashMap = new HashMap<>();
        new ApiRequestTask(this, this, url, hashMap, this, false).execute();
        ViewUtils.setupView(addBankButton);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1111 with RESULT_OK triggers a reload; AddBank finishes with RESULT_OK
        // after a successful save. A cancelled or failed result leaves the current list as it is.
        if (requestCode == 1111) {
            if (resultCode == RESULT_OK) {
                String url = ApiUrls.P;
                HashMap<String, String> hashMap = new HashMap<>();
                new ApiRequestTask(this, this, url, hashMap, this, true).execute();
            }
        }
    }

    @Override
    public final void onResponse(String response, boolean isExpired) {
        if(!isExpired){
            bankList.setVisibility(View.VISIBLE);
            // The shimmer is hidden on every reply that has not expired, including the reload
            // after a save.
            ArrayList list = DateUtils.hideShimmerAndGetList(shimmerLayout, View.GONE);
            try{
                JSONObject object = new JSONObject(response);
                String status = object.getString("status");
                if(status.equals("1")){
                    JSONArray jsonArray = object.getJSONArray("data");
                    for ( int loop = 0; loop< jsonArray.length(); loop++){
                        JSONObject data = jsonArray.getJSONObject(loop);
                        // All nine fields are required. The first missing one throws, but the rows
                        // parsed before it are still shown, because the adapter is set after the
                        // catch.
                        String id = data.getString("id");
                        String bank_ac_name = data.getString("ac_holder_name");
                        String bankId = data.getString("bank_id");
                        String bank_name = data.getString("name");
                        String acc_type = data.getString("ac_type");
                        String bankIfscCode = data.getString("account_number");
                        String ifsc_code = data.getString("ifsc");
                        String branch_name = data.getString("branch");
                        String mobile_number = data.getString("mobile_number");

                        // The arguments are positional. The sixth carries account_number and the
                        // seventh carries ifsc.
                        BankRecord myItem = new BankRecord(id, bank_ac_name, bankId, bank_name, acc_type, bankIfscCode,ifsc_code, branch_name, mobile_number);
                        list.add(myItem);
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
            // The adapter is built after the try, so a failure status or a parse error still ends
            // with an adapter and the empty view set. With zero rows, the empty layout shows.
            RecordListAdapter recordListAdapter = new RecordListAdapter(this, this, list);
            bankList.setAdapter(recordListAdapter);
            bankList.setEmptyView(emptyLayout);
        }
    }
}
