/*
 * Loads the beneficiaries saved for the logged-in user's mobile number and shows them in a list.
 * The list falls back to an empty view when nothing arrives. The request is sent with the mobile
 * number encrypted, and the JSON reply is turned into Beneficiary objects. requestState is set
 * just before each request and checked in onResponse, so only a reply that follows a fetch is
 * parsed. The list reloads when the screen is created and when a child screen started with request
 * code 1111 returns RESULT_OK. Search, add and query-text events go to helper listeners built with
 * this activity and a numeric code.
 */
package com.zalneren.banking.aeps.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.zalneren.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionClickListener;
import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.Beneficiary;
import unnamed.BaseActivity;
import unnamed.RecordListAdapter;
import unnamed.ApiResponseListener;
import unnamed.SearchFilterListener;

public class Pay2NewAEPSBeneficiaries extends BaseActivity implements ApiResponseListener {

    public static final int STATE_IDLE = 0;

    public SearchView searchView;

    public ListView listView;
    public FloatingActionButton addButton;
    public RelativeLayout emptyView;

    /**
     * Replaced, not appended to, on every response, so it only ever holds the result of the latest
     * fetch.
     */
    public ArrayList beneficiaries = new ArrayList();

    public Integer
            requestState = STATE_IDLE;

    /**
     * Compared with requestState through compareTo in onResponse; while requestState holds any
     * value other than 2, replies are ignored.
     */
    public final Integer
            stateFetching = 2;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void loadBeneficiaries() {
        final HashMap v = new HashMap();
        final String url = ApiUrls.beneficiariesUrl;
        v.put("mobile_number", AppUtils.encryptAes(AppUtils.userProfile.mobileNumber));
        // Must be set before the request goes out, or onResponse drops the reply as not belonging
        // to the fetch.
        requestState = stateFetching;
        new ApiRequestTask(Pay2NewAEPSBeneficiaries.this, this, url, v, this, true).execute();
    }

    public void showBeneficiaries(final ArrayList beneficiaries) {
        final RecordListAdapter adapter = new RecordListAdapter(this, this, beneficiaries);
        listView.setAdapter(adapter);
        // The ListView shows emptyView whenever the adapter has zero items, for example after a
        // non-"1" status or a parse error.
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1111 with RESULT_OK reloads; a canceled result or any other code
        // leaves the current list on screen.
        if (requestCode == 1111 && resultCode == RESULT_OK) loadBeneficiaries();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_2_new_aeps_beneficiaries);
        getSupportActionBar().setTitle(R.string.manage_beneficiaries);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        searchView = (SearchView) findViewById(R.id.search_view);
        listView = (ListView) findViewById(R.id.list_view);
        addButton = (FloatingActionButton) findViewById(R.id.add_button);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        searchView.setOnClickListener(new ActionClickListener(this, 0));
        addButton.setOnClickListener(new ActionClickListener(this, 1));
        searchView.setOnQueryTextListener(new SearchFilterListener(this, 3));
        loadBeneficiaries();
    }

    @Override
    public void onResponse(String response, boolean canceled) {
        // Only the beneficiary list request is handled here
        if (canceled || requestState.compareTo(stateFetching) != 0) return;
        // A fresh empty list comes first, so a failed status or an exception still ends in an
        // empty list being shown rather than stale rows.
        beneficiaries = new ArrayList();
        try {
            final JSONObject jso = new JSONObject(response);
            // Only status "1" reads the data array; any other status leaves the list empty.
            if (jso.getString("status").equals("1")) {
                final JSONArray beneficiaryArray = jso.getJSONArray("data");
                for (int i = 0; i < beneficiaryArray.length(); i++) {
                    final JSONObject bo = beneficiaryArray.getJSONObject(i);
                    // getString throws when a key is absent. The catch below then ends the loop,
                    // keeping the entries already added and skipping the rest of the array.
                    final String
                            beneficiaryID = bo.getString("id"),
                            beneficiaryName = bo.getString("account_holder_name"),
                            beneficiaryIFSC = bo.getString("ifsc"),
                            beneficiaryNumber = bo.getString("account_number"),
                            beneficiaryBank = bo.getString("bank"),
                            isVerified = bo.getString("is_verified");
                    final Beneficiary beneficiary = new Beneficiary();
                    beneficiary.id = beneficiaryID;
                    beneficiary.accountHolderName = beneficiaryName;
                    beneficiary.accountNumber = beneficiaryNumber;
                    beneficiary.ifsc = beneficiaryIFSC;
                    beneficiary.bank = beneficiaryBank;
                    beneficiary.isVerified = isVerified;
                    beneficiaries.add(beneficiary);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch as well, so the screen is refreshed on every non-canceled fetch
        // reply, even when the list is empty.
        showBeneficiaries(beneficiaries);
    }
}
