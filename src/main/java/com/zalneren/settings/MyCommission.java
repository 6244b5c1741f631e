/*
 * Shows the user's commission rates, one service at a time. onCreate shows a shimmer in place of
 * the list and posts the encrypted session token to the commissions endpoint. onResponse parses
 * the reply into CommissionItem objects with tidied rate strings, stores them in the shared
 * commissions list, and builds one chip per distinct service. It then checks the first chip, which
 * fires the ChipGroup listener. That listener filters commissions by the checked chip's text and
 * gives the ListView a new adapter, so the list must be filled before any chip is checked.
 */
package com.zalneren.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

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
import unnamed.MultiTypeListAdapter;
import unnamed.ApiResponseListener;

public class MyCommission extends BaseActivity implements ApiResponseListener {
    public static final int INITIAL_STATE = 0;
    /**
     * Holds the CommissionItem objects from the last successful response; it is a raw list, so the
     * chip listener casts each entry back to CommissionItem when filtering.
     */
    public ArrayList commissions = new ArrayList();
    public ListView commissionList;
    public ChipGroup operatorChips;
    public ShimmerFrameLayout loadingShimmer;
    public RelativeLayout emptyLayout;

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so the toolbar arrow behaves like the system
        // Back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558493);

        getActionBarHelper().setTitle(R.string.mycommission_title);
        getActionBarHelper().setupToolbar();
        getActionBarHelper().setDisplayHomeAsUpEnabled(true);

        commissionList = findViewById(R.id.rv_commissions);
        operatorChips = (ChipGroup) findViewById(R.id.cg_operators);
        loadingShimmer = (ShimmerFrameLayout) findViewById(R.id.sl_commissions);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_no_service);

        // Keep the soft keyboard hidden when the screen opens
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Generate post parameters map
        HashMap<String, String> postParams = new HashMap<String, String>();
        // The session token is passed through AppUtils.encryptAes before it is sent as the user_id
        // field.
        postParams.put("user_id", AppUtils.encryptAes(AppUtils.sessionToken));

        // Request commissions from server while the shimmer is shown
        commissionList.setVisibility(View.GONE);
        // The list stays GONE and the shimmer visible until onResponse swaps them.
        loadingShimmer.setVisibility(View.VISIBLE);
        // The activity is passed as the response listener, so the server reply is delivered to
        // onResponse below.
        new ApiRequestTask(this, this, ApiUrls.COMMISSIONS, postParams, this, false).execute();

        operatorChips.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
                int currentSelected = checkedId;
                Chip selectedChip = (Chip) operatorChips.findViewById(currentSelected);
                // The chip text is trimmed to match the trimmed service values stored in
                // onResponse; for example, a chip reading "Mobile" keeps only items whose service
                // equals "Mobile" exactly.
                String service = selectedChip.getText().toString().trim();
                ArrayList list = new ArrayList();

                // While no commissions are loaded, the list keeps whatever adapter it already has.
                if (commissions.size() > 0) {
                    for (int k = 0; k < commissions.size(); k++) {
                        if (((CommissionItem) commissions.get(k)).service.equals(service)) {
                            list.add(commissions.get(k));
                        }
                    }

                    // Each chip change builds a new adapter from the filtered list rather than
                    // updating the previous one.
                    MultiTypeListAdapter adapter = new MultiTypeListAdapter(MyCommission.this, MyCommission.this, list);
                    commissionList.setAdapter(adapter);

                    // When no item matches the checked service, the ListView shows emptyLayout in
                    // its place.
                    commissionList.setEmptyView(emptyLayout);
                }
            }
        });
    }

    @Override
    public final void onResponse(String response, boolean isList) {
        // Only replies with isList false are handled; any other reply is ignored.
        if(!isList) {
            // Set visibilities of viewgroups
            commissionList.setVisibility(View.VISIBLE);
            // The list becomes visible and commissions is reassigned to the value returned by
            // DateUtils.hideShimmer; each item parsed below is appended to that list.
            commissions = DateUtils.hideShimmer(loadingShimmer, View.GONE);

            ArrayList services = new ArrayList();

            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                // For any status other than "1", the server's message is shown and the chips and
                // list are left unchanged.
                if (status.equals("1")) {
                    // Extract data array from the object and store each object as a commission

                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int k = 0; k < data.length(); k++) {
                        JSONObject commission = data.getJSONObject(k);

                        // Extract operator details
                        String operator = commission.getString("operator_name").trim();
                        String service = commission.getString("service").trim();
                        String commissionRate = commission.getString("commission_surcharge");
                        String type = commission.getString("type");
                        String isFlat = commission.getString("is_flat_percent");
                        String operatorID = commission.getString("operator_id");
                        String icon = commission.getString("icon");
                        String detailsID = commission.getString("details_id");

                        // Process commission rate to avoid trailing zeros
                        BigDecimal rate;

                        try {
                            // A rate that is not a valid decimal falls back to zero instead of
                            // aborting the whole parse.
                            rate = new BigDecimal(commissionRate);
                        }
                        catch (Exception e) {
                            rate = BigDecimal.ZERO;
                        }

                        // Zero becomes a scale-0 value so it prints as "0". Other values lose
                        // trailing zeros: "2.500" becomes 2.5, and "10.00" becomes 1E+1, which
                        // toPlainString below writes as "10".
                        rate = rate.signum() == 0 ? new BigDecimal(BigInteger.ZERO) : rate.stripTrailingZeros();

                        String processedRate = rate.toPlainString();

                        // Create commission item object to populate array
                        CommissionItem item = new CommissionItem();

                        item.operatorName = operator;
                        item.service = service;
                        item.commission = processedRate;
                        item.type = type;
                        item.isFlatPercent = isFlat;
                        item.operatorId = operatorID;
                        item.icon = icon;
                        item.detailsId = detailsID;

                        // Add item to commissions array list
                        commissions.add(item);

                        // Add service to services array list if not already present
                        if(!services.contains(service)){
                            services.add(service);
                        }
                    }

                    // Clear chip group
                    operatorChips.removeAllViews();

                    // Add chips to group for each service type
                    for(int i=0;i<services.size();i++){
                        // One chip is inflated from simple_chip for each service, with no parent,
                        // and is then added to the group.
                        Chip chip = (Chip) LayoutInflater.from(this).inflate(R.layout.simple_chip, null);
                        chip.setText((CharSequence) services.get(i));
                        operatorChips.addView(chip);
                    }

                    // Get first child of chip group and set that as checked. This will also trigger
                    // ChipGroup.OnCheckedChangeListener whose task is to send the preferred service
                    // commissions into the commission list adapter
                    if(services != null && services.size()>0){
                        Chip preferred = (Chip) operatorChips.getChildAt(0);
                        preferred.setChecked(true);
                    }
                }
                else {
                    AppUtils.showToast(MyCommission.this, jsonObject.getString("message"));
                }
            } catch (JSONException exception) {
                // On malformed JSON the stack trace is only printed, leaving the list visible, the
                // shimmer hidden and no chips added.
                exception.printStackTrace();
            }
        }
    }
}
