/*
 * Lists members from one endpoint under one of several report titles chosen by intent extras, then
 * builds HistoryItem rows for a MultiTypeListAdapter. onCreate reads at most one flag, sets the
 * title, shows the shimmer and sends the request with empty parameters. onResponse parses the data
 * array and attaches the adapter and the search filter. In this class only isSetPackages changes
 * parsing: it drops members of customer types 6, 7 and 8. HistoryItem is also the type
 * MemberTransactionHistoryDetails reads from its Details extra, using the id, names and display id
 * filled in here.
 */
package com.zalneren.reports;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.DateUtils;
import unnamed.HistoryItem;
import unnamed.MultiTypeListAdapter;
import unnamed.ApiResponseListener;
import unnamed.SearchFilterListener;

public class MemberTransactionHistory extends BaseActivity implements ApiResponseListener {
    public RelativeLayout emptyView;
    /**
     * Each flag defaults to FALSE, and onCreate sets at most one of them.
     */
    public Boolean isAEPSProfitReport = Boolean.FALSE;
    public Boolean isAePsMemberTranReport = Boolean.FALSE;
    public Boolean isMyDownlineReport = Boolean.FALSE;
    public Boolean isProfitReport = Boolean.FALSE;
    public Boolean isSetPackages = Boolean.FALSE;
    public Boolean isWalletTopupReport = Boolean.FALSE;
    public ListView listView;
    public SearchView searchView;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_transaction_history);
        getAppBar().setTitleRes(R.string.fragment_member_transaction_title);
        getAppBar().setHomeAsUpEnabled(true);
        getAppBar().showBar();
        this.listView = (ListView) findViewById(R.id.listView);
        this.searchView = (SearchView) findViewById(R.id.member_search_txt);
        this.emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        this.shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.shimmerLayout);
        Intent intent = getIntent();
        // The else-if chain reads only the first extra present, in this order. An intent carrying
        // both isProfitReport and isSetPackages therefore acts as a profit report and never
        // filters by package. When no extra is present, the title stays the member-transaction one
        // set above.
        if (intent.hasExtra("isProfitReport")) {
            this.isProfitReport = Boolean.valueOf(intent.getBooleanExtra("isProfitReport", false));
            getAppBar().setTitleRes(R.string.fragment_profit_report_title);
        } else if (intent.hasExtra("isWalletTopupReport")) {
            this.isWalletTopupReport = Boolean.valueOf(intent.getBooleanExtra("isWalletTopupReport", false));
            getAppBar().setTitleRes(R.string.fragment_wallet_report_title);
        } else if (intent.hasExtra("isMyDownlineReport")) {
            this.isMyDownlineReport = Boolean.valueOf(intent.getBooleanExtra("isMyDownlineReport", false));
            getAppBar().setTitleRes(R.string.fragment_my_downline_report_title);
        } else if (intent.hasExtra("isSetPackages")) {
            this.isSetPackages = Boolean.valueOf(intent.getBooleanExtra("isSetPackages", false));
            getAppBar().setTitleRes(R.string.fragment_packages_title);
        } else if (intent.hasExtra("isAePsMemberTranReport")) {
            this.isAePsMemberTranReport = Boolean.valueOf(intent.getBooleanExtra("isAePsMemberTranReport", false));
            getAppBar().setTitleRes(R.string.fragment_member_transaction_title);
        } else if (intent.hasExtra("isAEPSProfitReport")) {
            this.isAEPSProfitReport = Boolean.valueOf(intent.getBooleanExtra("isAEPSProfitReport", false));
            getAppBar().setTitleRes(R.string.fragment_profit_report_title);
        }
        this.searchView.setOnClickListener(new ClickListener(this, 14));
        this.listView.setVisibility(8);
        this.shimmerLayout.setVisibility(0);
        // The URL and the empty parameter map are the same for every flag. The flags differ only
        // in title and, for isSetPackages, in the row filter applied in onResponse.
        new ApiRequestTask(this, this, ApiUrls.memberTransactionsUrl, new HashMap(), this, Boolean.FALSE).send();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onResponse(String response, boolean isError) {
        if (!isError) {
            this.listView.setVisibility(0);
            // The list becomes visible only here. On an error response this whole block is skipped
            // and the shimmer stays up.
            ArrayList<HistoryItem> historyList = DateUtils.startShimmerList(this.shimmerLayout, 8);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A status other than the string 1 shows the server message as a toast and leaves
                // the list empty.
                if (jsonObject.getString("status").equals("1")) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jsonObject2 = dataArray.getJSONObject(i);
                        // These six keys are required: getString throws on a missing key, the
                        // catch ends the loop and rows already added are kept. By contrast,
                        // business_name and mobile default to empty text.
                        String customer_id = jsonObject2.getString("customer_id");
                        String firstName = jsonObject2.getString("first_name");
                        String lastName = jsonObject2.getString("last_name");
                        String walletBalance = jsonObject2.getString("wallet_balance");
                        String customerDisplayId = jsonObject2.getString("customer_display_id");
                        String customerType = jsonObject2.getString("customer_type");
                        BigDecimal balance;
                        try {
                            balance = new BigDecimal(walletBalance);
                        } catch (Exception e) {
                            balance = BigDecimal.ZERO;
                        }
                        String businessName = jsonObject2.has("business_name") ? jsonObject2.getString("business_name") : "";
                        String mobile = "";
                        if (jsonObject2.has("mobile")) {
                            mobile = jsonObject2.getString("mobile");
                        }
                        // Package settings skip customer types 6, 7 and 8
                        if (!this.isSetPackages.booleanValue() || (!customerType.equals(String.valueOf(6)) && !customerType.equals(String.valueOf(7)) && !customerType.equals(String.valueOf(8)))) {
                            balance.setScale(2, RoundingMode.HALF_UP).toPlainString();
                            HistoryItem model = new HistoryItem();
                            model.id = customer_id;
                            model.firstName = firstName;
                            model.lastName = lastName;
                            model.displayId = customerDisplayId;
                            model.businessName = businessName;
                            model.mobile = mobile;
                            model.customerType = customerType;
                            historyList.add(model);
                        }
                    }
                } else {
                    AppUtils.showToast(this, jsonObject.getString("message"));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Reached after success, a non-1 status or a parse error, so the adapter is always
            // rebuilt from whatever rows were collected.
            this.listView.setEmptyView(this.emptyView);
            MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, this, historyList);
            this.listView.setAdapter(adapter);
            // Search is wired only once data exists, and always to the newest adapter. Each
            // response replaces the listener.
            this.searchView.setOnQueryTextListener(new SearchFilterListener(adapter, 2));
        }
    }
}
