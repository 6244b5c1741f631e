/*
 * Lists downline members with their wallet balances so one can be picked, with a search box that
 * filters the list. Launch extras choose between the money-transfer-wallet and regular member
 * endpoints, and loadTransfers sends that request behind a shimmer placeholder. onResponse turns
 * each member into a TransactionItem for a MultiTypeListAdapter, then wires search filtering and
 * item clicks to that adapter. When a screen returns under request code 555 with a status "1"
 * reply, its message is shown and the list is loaded again so balances are current.
 */
package com.zalneren.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.DateUtils;
import unnamed.ItemClickHandler;
import unnamed.MultiTypeListAdapter;
import unnamed.ApiResponseListener;
import unnamed.SearchFilterListener;
import unnamed.TransactionItem;

public class FundTransfer extends BaseActivity implements ApiResponseListener {
    public ListView listView;
    public SearchView searchView;
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout emptyLayout;

    public Boolean isCredit = false;
    public Boolean isDebit = false;
    public Boolean isDmtWallet = false;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Hides the list and shows the shimmer on every call, including reloads after a transfer;
     * onResponse reverses this.
     */
    public final void loadTransfers() {
        HashMap<String, String> postParams = new HashMap<>();
        // isDmtWallet picks the endpoint; the parameter map is always empty.
        String apiString = (isDmtWallet) ? ApiUrls.DMT_DOWNLINE_MEMBERS : ApiUrls.DOWNLINE_MEMBERS;
        listView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        new ApiRequestTask(this, this, apiString, postParams, this, false).execute();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 555) {
            // The returned intent carries the result as a JSON string under "Response". A missing
            // intent is ignored, and any failure while parsing the extra is caught and only
            // printed.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String walletTransferResponse = data.getStringExtra("Response");
                try {
                    JSONObject jsonObject = new JSONObject(walletTransferResponse);

                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");

                    // Both branches show the server message, but only status "1" reloads the list.
                    if (status.equals("1")) {
                        AppUtils.showToast(this, message);
                        loadTransfers();
                    } else {
                        AppUtils.showToast(this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fund_transfer);

        //Set Title
        getSupportActionBar().setTitle(R.string.title_reg_click_transfers);

        //Back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionBar().enableHomeButton();

        listView = findViewById(R.id.listView);
        searchView = findViewById(R.id.searchView);
        shimmerLayout = findViewById(R.id.shimmerLayout);
        emptyLayout = findViewById(R.id.emptyLayout);

        Intent intent = getIntent();
        // The flags are read only when all three extras exist, so a caller passing just one gets
        // none applied and all stay false.
        if (intent.hasExtra("is_credit") && intent.hasExtra("is_debit") && intent.hasExtra("is_dmt_wallet")) {
            isCredit = intent.getBooleanExtra("is_credit", false);
            isDebit = intent.getBooleanExtra("is_debit", false);
            isDmtWallet = intent.getBooleanExtra("is_dmt_wallet", false);
        }

        // Keeps the soft keyboard hidden when the screen opens, even though the search view can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        searchView.setOnClickListener(new ClickListener(this, 9));

        loadTransfers();
    }

    @Override
    public final void onResponse(String result, boolean isError) {
        if (!isError) {
            listView.setVisibility(View.VISIBLE);

            ArrayList<Object> itemList = DateUtils.setVisibilityAndCreateList(shimmerLayout, View.GONE);

            try {
                JSONObject jObj = new JSONObject(result);
                String status = jObj.getString("status");
                if (status.equals("1")) {
                    JSONArray array = jObj.getJSONArray("data");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);

                        final String id = jsonObject.getString("customer_id");
                        final String fName = jsonObject.getString("first_name");
                        final String lName = jsonObject.getString("last_name");
                        // The money-transfer balance is preferred; wallet_balance is read only
                        // when that key is absent.
                        final String walletBal = (jsonObject.has("money_transfer_wallet_balance")) ?
                                jsonObject.getString("money_transfer_wallet_balance") : jsonObject.getString("wallet_balance");
                        final String dispID = jsonObject.getString("customer_display_id");
                        // Business name, mobile and the commission fields default to empty strings
                        // when their keys are absent.
                        final String companyName = (jsonObject.has("business_name")) ? jsonObject.getString("business_name") : "";
                        final String mobile = (jsonObject.has("mobile")) ? jsonObject.getString("mobile") : "";
                        BigDecimal walletBl;
                        // A balance that is not a valid decimal becomes zero, so one bad value
                        // does not drop the member.
                        try {
                            walletBl = new BigDecimal(walletBal);
                        } catch (Exception e) {
                            walletBl = BigDecimal.ZERO;
                        }

                        final String commType = (jsonObject.has("commission_type")) ? jsonObject.getString("commission_type") : "";
                        final String comm = (jsonObject.has("commission")) ? jsonObject.getString("commission") : "";
                        final String isPercent = (jsonObject.has("is_percent")) ? jsonObject.getString("is_percent") : "";

                        // Rounds half up to two places and prints without an exponent, so
                        // "1234.565" gives "1234.57", "1E+3" gives "1000.00" and an unparsable
                        // value gives "0.00".
                        String wallet = walletBl.setScale(2, RoundingMode.HALF_UP).toPlainString();

                        TransactionItem item = new TransactionItem();
                        item.customerId = id;
                        item.firstName = fName;
                        item.lastName = lName;
                        item.walletBalance = wallet;
                        item.displayId = dispID;
                        item.businessName = companyName;
                        item.commissionType = commType;
                        item.commission = comm;
                        item.isPercent = isPercent;
                        item.mobile = mobile;

                        itemList.add(item);
                    }
                } else {
                    AppUtils.showToast(this, jObj.getString("message"));
                }

                // The adapter and both listeners are set only when the JSON parses. A
                // JSONException before this point keeps the previous adapter, while the empty view
                // below is still attached.
                MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, this, itemList);
                listView.setAdapter(adapter);

                searchView.setOnQueryTextListener(new SearchFilterListener(adapter, 0));
                listView.setOnItemClickListener(new ItemClickHandler(this, 5));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            listView.setEmptyView(emptyLayout);
        }
    }
}
