/*
 * Shows a four-period summary screen (today, yesterday, this month, last month) for both recharge
 * and collection reports, chosen by the boolean intent extra isCollectionReport. onCreate binds
 * the views, relabels the period cards and retitles the bar when the flag is set. It then starts
 * an ApiRequestTask with an empty parameter map against the collection or recharge summary URL,
 * passing a RequestConfig whose activity and target are this screen. setSummaryValues writes nine
 * display strings into the bound summary views, and each period card's click handler opens
 * TodaysSale with a ReportType of 1 to 4 for that period.
 */
package com.zalneren.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.HashMap;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.BaseActivity;
import unnamed.RequestConfig;

public class RechargeReport extends BaseActivity {
    public TextView todayAmountLabel, yesterdayAmountLabel, thisMonthAmountLabel, lastMonthAmountLabel;
    public TextView todayCountLabel, yesterdayCountLabel, thisMonthCountLabel, lastMonthCountLabel;
    public TextView todayTransactionsLabel, yesterdayTransactionsLabel, thisMonthTransactionsLabel, lastMonthTransactionsLabel;
    public TextView summaryValue1, summaryValue2, summaryValue3, summaryValue4, summaryValue5,
            summaryValue6, summaryValue7, summaryValue8, summaryValue9;
    /**
     * Stays false unless the launching intent carries isCollectionReport set to true; checking
     * hasExtra first keeps this default when the extra is absent, and the flag decides both the
     * labels and the request URL in onCreate.
     */
    public Boolean collectionReport = false;

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation is routed through onBackPressed so it behaves like the back key; the
        // superclass result is still returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Arguments come in value-then-count pairs for today, yesterday, this month and last month,
     * then the ledger balance, filling summaryValue1 to summaryValue9 in that order. The fields
     * are only assigned in onCreate, so calling this earlier hits null views.
     */
    public final void setSummaryValues(String todayValue, String todayCount, String yesterdayValue, String yesterdayCount,
                                  String monthValue, String monthCount, String lastMonthValue, String lastMonthCount,
                                  String ledgerBalanceValue) {
        summaryValue1.setText(todayValue);
        summaryValue2.setText(todayCount);
        summaryValue3.setText(yesterdayValue);
        summaryValue4.setText(yesterdayCount);
        summaryValue5.setText(monthValue);
        summaryValue6.setText(monthCount);
        summaryValue7.setText(lastMonthValue);
        summaryValue8.setText(lastMonthCount);
        summaryValue9.setText(ledgerBalanceValue);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be inflated before any findViewById below, or every lookup returns null.
        setContentView(R.layout.recharge_report);

        getSupportActionBar().setTitle(R.string.title_activity_recharge_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        summaryValue1 = findViewById(R.id.summaryValue1);
        summaryValue2 = findViewById(R.id.summaryValue2);
        summaryValue3 = findViewById(R.id.summaryValue3);
        summaryValue4 = findViewById(R.id.summaryValue4);
        summaryValue5 = findViewById(R.id.summaryValue5);
        summaryValue6 = findViewById(R.id.summaryValue6);
        summaryValue7 = findViewById(R.id.summaryValue7);
        summaryValue8 = findViewById(R.id.summaryValue8);
        summaryValue9 = findViewById(R.id.summaryValue9);

        CardView ledgerBalanceCard = findViewById(R.id.ledgerBalanceCard);
        TextView ledgerBalanceText = findViewById(R.id.ledgerBalanceValue);

        todayTransactionsLabel = findViewById(R.id.todayTransactionsLabel);
        todayAmountLabel = findViewById(R.id.todayAmountLabel);
        todayCountLabel = findViewById(R.id.todayCountLabel);
        yesterdayTransactionsLabel = findViewById(R.id.yesterdayTransactionsLabel);
        yesterdayAmountLabel = findViewById(R.id.yesterdayAmountLabel);
        yesterdayCountLabel = findViewById(R.id.yesterdayCountLabel);
        thisMonthTransactionsLabel = findViewById(R.id.thisMonthTransactionsLabel);
        thisMonthAmountLabel = findViewById(R.id.thisMonthAmountLabel);
        thisMonthCountLabel = findViewById(R.id.thisMonthCountLabel);
        lastMonthTransactionsLabel = findViewById(R.id.lastMonthTransactionsLabel);
        lastMonthAmountLabel = findViewById(R.id.lastMonthAmountLabel);
        lastMonthCountLabel = findViewById(R.id.lastMonthCountLabel);

        Intent intent = getIntent();
        if (intent.hasExtra("isCollectionReport")) {
            collectionReport = intent.getBooleanExtra("isCollectionReport", false);
        }

        // Only the collection variant rewrites the twelve card labels and switches the title; the
        // recharge variant keeps whatever text the layout defines and reapplies the title set
        // earlier.
        if (collectionReport) {
            getSupportActionBar().setTitle(R.string.title_activity_collection_report);
            todayTransactionsLabel.setText("Today's Transactions");
            todayAmountLabel.setText("Transaction Amount");
            todayCountLabel.setText("Total Transactions");
            yesterdayTransactionsLabel.setText("Yesterday's Transactions");
            yesterdayAmountLabel.setText("Transaction Amount");
            yesterdayCountLabel.setText("Total Transactions");
            thisMonthTransactionsLabel.setText("This Month Transactions");
            thisMonthAmountLabel.setText("Transaction Amount");
            thisMonthCountLabel.setText("Total Transactions");
            lastMonthTransactionsLabel.setText("Last Month Transactions");
            lastMonthAmountLabel.setText("Transaction Amount");
            lastMonthCountLabel.setText("Total Transactions");
        } else {
            getSupportActionBar().setTitle(R.string.title_activity_recharge_report);
        }

        RequestConfig config = new RequestConfig(29, false);
        config.activity = this;
        config.target = this;
        // The same activity and layout serve both reports, so this flag alone decides which
        // summary endpoint is requested.
        String url = collectionReport ? ApiUrls.collectionSummaryUrl : ApiUrls.rechargeSummaryUrl;
        new ApiRequestTask(this, this, url, new HashMap(), config, true).execute();
    }

    public void onTodaysRechargeClick(View view) {
        Intent intent = new Intent(this, TodaysSale.class);
        // TodaysSale reads ReportType 1 as today; the sibling handlers send 2, 3 and 4 for
        // yesterday, this month and last month.
        intent.putExtra("ReportType", 1);
        startActivity(intent);
    }

    public void onYesterdaysRechargeClick(View view) {
        Intent intent = new Intent(this, TodaysSale.class);
        intent.putExtra("ReportType", 2);
        startActivity(intent);
    }

    public void onThisMonthRechargeClick(View view) {
        Intent intent = new Intent(this, TodaysSale.class);
        intent.putExtra("ReportType", 3);
        startActivity(intent);
    }

    public void onLastMonthRechargeClick(View view) {
        Intent intent = new Intent(this, TodaysSale.class);
        intent.putExtra("ReportType", 4);
        startActivity(intent);
    }
}
