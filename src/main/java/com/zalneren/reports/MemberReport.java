/*
 * Shows a list of members, either the plain member list or the deactive report, chosen once in
 * onCreate by the isDeactiveReport extra. onCreate hides the list behind a shimmer and sends one
 * request with empty parameters. The flag picks both the URL and, in onResponse, which JSON array
 * is read. onResponse turns each member object into a string map, hands the maps to a
 * MemberListAdapter and only then wires the search box to that adapter. Dialing after a permission
 * grant reads the phone number from that adapter, so it depends on onResponse having run first.
 */
package com.zalneren.reports;

import android.content.Intent;
import android.net.Uri;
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
import unnamed.MemberListAdapter;
import unnamed.ApiResponseListener;
import unnamed.SearchFilterListener;

public class MemberReport extends BaseActivity implements ApiResponseListener {
    public RelativeLayout emptyView;
    /**
     * Defaults to FALSE, so an intent without the extra gives the plain member list.
     */
    public Boolean isDeactiveReport = Boolean.FALSE;
    public ListView listView;
    public SearchView searchView;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_report);
        getAppBar().setHomeAsUpEnabled(true);
        getAppBar().showBar();
        Intent intent = getIntent();
        if (intent.hasExtra("isDeactiveReport")) {
            this.isDeactiveReport = Boolean.valueOf(intent.getBooleanExtra("isDeactiveReport", false));
        }
        if (this.isDeactiveReport.booleanValue()) {
            getAppBar().setTitleRes(R.string.report_member_deactive);
        } else {
            getAppBar().setTitleRes(R.string.reports_members);
        }
        this.listView = (ListView) findViewById(R.id.listView);
        this.searchView = (SearchView) findViewById(R.id.member_search_txt);
        this.emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        this.shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.shimmerLayout);
        this.searchView.setOnClickListener(new ClickListener(this, 13));
        // 8 and 0 are View.GONE and View.VISIBLE, so the list stays hidden and the shimmer shows
        // until onResponse runs. An error response never switches them back.
        this.listView.setVisibility(8);
        this.shimmerLayout.setVisibility(0);
        HashMap<String, String> params = new HashMap();
        // Deactive mode uses the downline URL, which pairs with the downline_members key read in
        // onResponse. The two must change together.
        String url = this.isDeactiveReport.booleanValue() ? ApiUrls.downlineMembersUrl : ApiUrls.membersUrl;
        new ApiRequestTask(this, this, url, params, this, Boolean.FALSE).send();
    }

    /** The row tapped without CALL_PHONE left its number in the adapter (RowClickListener case 8). */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dials only when the request code matches, at least one result came back and the first
        // result is PERMISSION_GRANTED (0). A denial does nothing. The cast needs the
        // MemberListAdapter set in onResponse, and a stored number N is dialed as tel:+91N.
        if (requestCode == 6479 && grantResults.length > 0 && grantResults[0] == 0) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:+91" + ((MemberListAdapter) this.listView.getAdapter()).phone)));
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onResponse(String response, boolean isError) {
        JSONArray dataArray;
        if (!isError) {
            this.listView.setVisibility(0);
            ArrayList<HashMap<String, String>> historyList = DateUtils.startShimmerList(this.shimmerLayout, 8);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Any status other than the string 1 shows the server message and adds no rows, so
                // the empty view appears.
                if (jsonObject.getString("status").equals("1")) {
                    if (this.isDeactiveReport.booleanValue()) {
                        dataArray = jsonObject.getJSONArray("downline_members");
                    } else {
                        dataArray = jsonObject.getJSONArray("data");
                    }
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jsonObject2 = dataArray.getJSONObject(i);
                        // These four keys use getString, which throws JSONException when a key is
                        // absent. The catch below then ends the loop but keeps the rows added
                        // before the bad one.
                        String firstName = jsonObject2.getString("first_name");
                        String lastName = jsonObject2.getString("last_name");
                        String mobile = jsonObject2.getString("mobile");
                        String walletBalance = jsonObject2.getString("wallet_balance");
                        String businessName = jsonObject2.has("business_name") ? jsonObject2.getString("business_name") : "";
                        BigDecimal balance;
                        try {
                            // A non-numeric balance becomes zero instead of dropping the row.
                            balance = new BigDecimal(walletBalance);
                        } catch (Exception e) {
                            balance = BigDecimal.ZERO;
                        }
                        String customerDisplayId = jsonObject2.has("customer_display_id") ? jsonObject2.getString("customer_display_id") : "";
                        String packageName = jsonObject2.has("package_name") ? jsonObject2.getString("package_name") : "";
                        String customer_id = jsonObject2.has("customer_id") ? jsonObject2.getString("customer_id") : "";
                        String account_lock_remark = jsonObject2.has("account_lock_remark") ? jsonObject2.getString("account_lock_remark") : "";
                        HashMap<String, String> hashMap = new HashMap();
                        hashMap.put("member_name", firstName + " " + lastName);
                        hashMap.put("mobile_number", mobile);
                        // HALF_UP to two places turns 12.345 into 12.35 and 7 into 7.00, and an
                        // unparsable balance shows as 0.00.
                        hashMap.put("balance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
                        hashMap.put("business_name", businessName);
                        hashMap.put("customer_display_id", customerDisplayId);
                        hashMap.put("package_name", packageName);
                        hashMap.put("customer_id", customer_id);
                        hashMap.put("account_lock_remark", account_lock_remark);
                        historyList.add(hashMap);
                    }
                } else {
                    AppUtils.showToast(this, jsonObject.getString("message"));
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            // Runs after success, a non-1 status or a parse error alike, so every non-error
            // response installs a fresh adapter.
            MemberListAdapter adapter = new MemberListAdapter(this, this, historyList);
            this.listView.setAdapter(adapter);
            this.listView.setEmptyView(this.emptyView);
            // The query listener is attached only here, so the search box filters nothing until
            // data has arrived. Each response replaces both the adapter and the listener.
            this.searchView.setOnQueryTextListener(new SearchFilterListener(adapter, 1));
        }
    }
}
