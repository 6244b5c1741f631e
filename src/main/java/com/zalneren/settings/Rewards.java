/*
 * Fetches the user's cashback rewards and shows each amount in a grid, with a rounded grand total
 * above it. onCreate posts an empty request, and onResponse parses the data object. Each entry of
 * its cashbacks array becomes a display string with trailing zeros removed. The first entry of the
 * total array is rounded to two decimals and set on the total text.
 */
package com.zalneren.settings;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ApiResponseListener;

public class Rewards extends BaseActivity implements ApiResponseListener {
    public RelativeLayout emptyView;
    public TextView totalCashbackText;
    public GridView cashbackGrid;


    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558538);

        getActionBarHelper().setTitle(R.string.rewards_title);
        getActionBarHelper().setupToolbar();
        getActionBarHelper().setDisplayHomeAsUpEnabled(true);

        totalCashbackText = (TextView) findViewById(R.id.tv_total);
        cashbackGrid = (GridView) findViewById(R.id.gv_cashbacks);
        emptyView = (RelativeLayout) findViewById(R.id.rl_no_rewards);

        // Generate post parameters map
        HashMap<String, String> postParams = new HashMap<String, String>();

        // No parameters are posted, and the reply arrives in onResponse.
        new ApiRequestTask(this, this, ApiUrls.REWARDS, postParams, this, true).execute();
    }

    @Override
    public final void onResponse(String response, boolean isList) {
        if(!isList){
            // Collects the formatted amount strings in the order the server lists the cashbacks.
            ArrayList rewards = new ArrayList();

            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                // For any status other than "1", the server's message is shown and the grid and
                // total are left unchanged.
                if (status.equals("1")) {
                    // Store rewards and total
                    JSONObject data = jsonObject.getJSONObject("data");

                    JSONArray cashbacks = data.getJSONArray("cashbacks");
                    for (int k = 0; k < cashbacks.length(); k++) {
                        JSONObject reward = cashbacks.getJSONObject(k);

                        // Extract reward details
                        String rewardAmount = reward.getString("cashback");

                        // Process amount to avoid trailing zeros
                        BigDecimal amount;

                        try {
                            amount = new BigDecimal(rewardAmount);
                        }
                        catch (Exception e) {
                            // An amount that is not a valid decimal is shown as zero rather than
                            // skipping the entry.
                            amount = BigDecimal.ZERO;
                        }

                        // Zero prints as "0"; otherwise "50.00" becomes 5E+1, which toPlainString
                        // below renders as "50", and "12.50" becomes "12.5".
                        amount = amount.signum() == 0 ? new BigDecimal(BigInteger.ZERO) : amount.stripTrailingZeros();

                        String processedAmount = amount.toPlainString();

                        // Add items to rewards array list
                        rewards.add(processedAmount);
                    }

                    // Populate GridView adapter
                    ArrayAdapter arrayAdapter = new ArrayAdapter(Rewards.this, R.layout.rewards_row, R.id.tv_amount, rewards);
                    // The ArrayAdapter writes each string into the tv_amount view of a rewards_row
                    // cell.
                    cashbackGrid.setAdapter(arrayAdapter);
                    // When the cashbacks array is empty, the grid is replaced by emptyView.
                    cashbackGrid.setEmptyView(emptyView);

                    // Extract total and set text view
                    JSONArray totalArray = data.getJSONArray("total");
                    // Only the first element of the total array is read.
                    JSONObject totalObject = totalArray.getJSONObject(0);
                    String total = totalObject.getString("total_cashback");

                    // Round total to two decimal places
                    BigDecimal totalAmount;

                    try {
                        totalAmount = new BigDecimal(total);
                    }
                    catch (Exception e) {
                        totalAmount = BigDecimal.ZERO;
                    }

                    // HALF_UP rounding to two places: "12.345" gives "12.35", "7" gives "7.00",
                    // and an unparseable total gives "0.00".
                    totalAmount = totalAmount.setScale(2, RoundingMode.HALF_UP);

                    String processedTotal = totalAmount.toPlainString();

                    totalCashbackText.setText(processedTotal);
                }
                else {
                    AppUtils.showToast(Rewards.this, jsonObject.getString("message"));
                }
            } catch (Exception exception) {
                // Any failure stops processing; because the grid is set first, an error while
                // reading the total leaves the grid filled and the total text unchanged.
                exception.printStackTrace();
            }
        }
    }
}
