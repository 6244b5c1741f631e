/*
 * Shows a remitter's name, mobile, reference key, transfer limits and beneficiary list, all taken
 * from the launching intent, and wires the add button and the search box. The summary is filled
 * only when all ten expected extras are present; otherwise the views stay empty, but the listeners
 * are still attached. Results for request codes 1111 and 2222 trigger fetchBeneficiaries, which
 * posts the displayed mobile. The reply reaches onRemitterResult, which replaces the list and
 * rebuilds the adapter.
 */
package com.zalneren.banking.dmt.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.zalneren.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActionClickListener;
import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.MultiTypeListAdapter;
import unnamed.RemitterCallback;
import unnamed.RequestConfig;
import unnamed.SearchFilterListener;

public class Pay2NewDMTBeneficiaries extends BaseActivity implements RemitterCallback {

    public static final int DEFAULT_VALUE = 0;

    public SearchView searchView;
    public ListView beneficiaryListView;
    public FloatingActionButton addFab;
    public RelativeLayout emptyStateLayout;
    public TextView nameView, mobileView, availableLimitView, consumedLimitView, totalLimitView, usagePercentView;
    public TextView referenceKeyView;
    public ProgressBar usageProgressBar;
    /**
     * Raw list of beneficiary entries handed to MultiTypeListAdapter. It comes from the intent
     * first and is replaced by each onRemitterResult.
     */
    public ArrayList beneficiaries;

    @Override
    public boolean handleBack() {
        onBackPressed();
        return super.handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2new_dmt_beneficiaries);
        getAppBar().setTitle(R.string.beneficiaries_title);

        getAppBar().hideTitle();

        getAppBar().setHomeButtonEnabled(true);

        searchView = findViewById(R.id.search_view);
        beneficiaryListView = findViewById(R.id.listView_beneficiaries);
        addFab = findViewById(R.id.fab_add);
        nameView = findViewById(R.id.textView_name);
        mobileView = findViewById(R.id.textView_mobile);
        availableLimitView = findViewById(R.id.textView_available_limit);
        consumedLimitView = findViewById(R.id.textView_consumed_limit);
        totalLimitView = findViewById(R.id.textView_total_limit);
        usageProgressBar = findViewById(R.id.progressBar_usage);
        usagePercentView = findViewById(R.id.textView_usage_percent);
        emptyStateLayout = findViewById(R.id.rl_empty_state);
        referenceKeyView = findViewById(R.id.textView_reference_key);

        Intent intent = getIntent();
        // city, pincode and pidwadh are required here even though this screen does not display
        // them.
        if (intent.hasExtra("mobile") &&
                intent.hasExtra("firstName") &&
                intent.hasExtra("lastName") &&
                intent.hasExtra("city") &&
                intent.hasExtra("pincode") &&
                intent.hasExtra("limitConsumed") &&
                intent.hasExtra("limitAvailable") &&
                intent.hasExtra("referenceKey") &&
                intent.hasExtra("pidwadh") &&
                intent.hasExtra("beneficiaries")) {

            String limitConsumed = intent.getStringExtra("limitConsumed");
            String limitAvailable = intent.getStringExtra("limitAvailable");

            try {
                // usage of the total limit in percent
                BigDecimal b1, b2, b3, b4, b5;
                // A null or non-numeric limit string becomes zero instead of aborting the whole
                // block.
                try {
                    b1 = new BigDecimal(limitAvailable.trim());
                } catch (Exception e) {
                    b1 = BigDecimal.ZERO;
                }
                try {
                    b2 = new BigDecimal(limitConsumed.trim());
                } catch (Exception e) {
                    b2 = BigDecimal.ZERO;
                }
                // The total limit is available plus consumed. For example, available 7500 and
                // consumed 2500 give a total of 10000; 2500/10000 is 0.2500, times 100 is 25.00,
                // so the bar and the label show 25.
                b3 = b1.add(b2);
                // Scale 4 keeps two decimals of percent, and intValue truncates: 0.3333 becomes
                // 33.33, shown as 33. If the total limit is zero, the usage is shown as zero.
                b4 = b3.signum() == 0 ? BigDecimal.ZERO : b2.divide(b3, 4, RoundingMode.HALF_UP); // Division
                b5 = b4.multiply(new BigDecimal(100));
                usageProgressBar.setProgress(b5.intValue());
                usagePercentView.setText(b5.intValue() + "%");
                // stripTrailingZeros with toPlainString turns 2500.00 into 2500 and 12.50 into
                // 12.5. A zero amount is replaced by a scale-0 zero so that it prints as 0.
                availableLimitView.setText((b1.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : b1.stripTrailingZeros()).toPlainString());
                totalLimitView.setText((b3.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : b3.stripTrailingZeros()).toPlainString());
                consumedLimitView.setText((b2.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : b2.stripTrailingZeros()).toPlainString());
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            nameView.setText(intent.getStringExtra("firstName") + " " + intent.getStringExtra("lastName"));
            mobileView.setText(intent.getStringExtra("mobile"));
            referenceKeyView.setText(intent.getStringExtra("referenceKey"));
            beneficiaries = (ArrayList) intent.getSerializableExtra("beneficiaries");

            showBeneficiaries(beneficiaries);
        }

        addFab.setOnClickListener(new ActionClickListener(this, 0));
        searchView.setOnClickListener(new ActionClickListener(this, 1));

        searchView.setOnQueryTextListener(new SearchFilterListener(this, 4));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes lead to the same refresh. Other codes, and results other than
        // RESULT_OK, leave the list unchanged.
        if (requestCode == 1111) {
            if (resultCode == RESULT_OK){

                // Refresh beneficiaries
                fetchBeneficiaries();
            }
        }
        else if (requestCode == 2222){
            if (resultCode == RESULT_OK){

                // Refresh beneficiaries
                fetchBeneficiaries();
            }
        }
    }

    /**
     * Reads the mobile back from mobileView, so it relies on onCreate having filled that view. The
     * number is sent encrypted, and this activity, which implements RemitterCallback, is handed to
     * RequestConfig.
     */
    public void fetchBeneficiaries(){
        HashMap<String, Object> data = new HashMap<>();
        data.put("mobile", AppUtils.encryptAes(mobileView.getText().toString().trim()));

        String url = ApiUrls.FETCH_BENEFICIARIES;
        RequestConfig requestConfig = new RequestConfig(this, this, url, data, this);
        new ApiRequestTask(this, this, url, data, requestConfig, true).execute();
    }

    /**
     * A new adapter is built on every call instead of updating the old one. setEmptyView shows
     * emptyStateLayout whenever the list has no rows.
     */
    public void showBeneficiaries(ArrayList beneficiaryList){
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(Pay2NewDMTBeneficiaries.this, Pay2NewDMTBeneficiaries.this, beneficiaryList);
        beneficiaryListView.setAdapter(adapter);
        beneficiaryListView.setEmptyView(emptyStateLayout);
    }

    @Override
    public void onRemitterResult(String status, String mobile, String firstName, String lastName, String city, String pincode, String limitConsumed, String limitAvailable, final ArrayList beneficiaries, String referenceKey, String pidwadh) {
        // Only the beneficiary list is used. status and the other remitter fields are ignored, so
        // the summary views keep the values they got from the intent.
        this.beneficiaries = beneficiaries;
        showBeneficiaries(beneficiaries);
    }
}
