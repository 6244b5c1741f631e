/*
 * Lists banks handed in by the calling screen and lets the user search them. onCreate starts with
 * an empty list, replaces it with the BankList extra when there is one, and binds it through
 * showBanks. The search view gets both a click listener and a query-text listener built from this
 * activity.
 */
package com.zalneren.banking.aeps.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.zalneren.banking.R;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.RecordListAdapter;
import unnamed.SearchFilterListener;

public class Pay2NewSelectBank extends BaseActivity {

    public SearchView searchView;
    public ArrayList bankList;
    public ListView bankListView;
    public RelativeLayout emptyStateLayout;

    @Override
    public final boolean navigateBack() {
        onBackPressed();
        return super.navigateBack();
    }

    /**
     * Binds the list passed in rather than the field, and attaches the empty view here.
     */
    public final void showBanks(ArrayList bankList) {
        RecordListAdapter departmentListAdapter = new RecordListAdapter(this, Pay2NewSelectBank.this, bankList, 17, (byte) 0);
        bankListView.setAdapter(departmentListAdapter);
        bankListView.setEmptyView(emptyStateLayout);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_pay2new_generic_list);
        bankList = new ArrayList<>();
        getTitleBar().setTitleText(R.string.select_bank);
        getTitleBar().show();
        getTitleBar().setBackEnabled(true);
        searchView = findViewById(R.id.searchView);
        bankListView = findViewById(R.id.recordListView);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        searchView.setOnClickListener(new ClickListener(this, 18));
        Intent intent = getIntent();
        if(intent.hasExtra("BankList")) {
            // The extra must be an ArrayList or the cast throws ClassCastException. Without the
            // extra no adapter is set, so the empty view is never attached.
            bankList = (ArrayList) intent.getSerializableExtra("BankList");
            this.showBanks(bankList);
        }
        searchView.setOnQueryTextListener(new SearchFilterListener(this, 5));
    }
}
