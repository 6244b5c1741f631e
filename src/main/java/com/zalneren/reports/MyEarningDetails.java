/*
 * Displays one transaction's details taken entirely from intent extras, with all binding done in
 * onCreate. Ten extras fill a header block and a second detail block. The only remote content is
 * the operator image, loaded from ApiUrls.IMAGE_BASE_URL plus the OperatorImage extra.
 */
package com.zalneren.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.R;

import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;

public class MyEarningDetails extends BaseActivity {
    @Override // unnamed.BaseActivity
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_view);

        getSupportActionBar().setTitle(R.string.screenTitle_earn_view);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView operatorImage = findViewById(R.id.Operator_logo_imageview);
        TextView mobileNumber = findViewById(R.id.mobile_number_textview);
        TextView operatorTitle = findViewById(R.id.prepaid_title_textview);
        TextView commission = findViewById(R.id.Commission_textview1);
        TextView rechargeAmount = findViewById(R.id.recharge_amount_textview);
        TextView txnId = findViewById(R.id.recharge_txn_id_textview);
        TextView rechargeDate = findViewById(R.id.recharge_date_textview1);
        TextView commissionAmount = findViewById(R.id.Commission_amount_textview);

        TextView providerName = findViewById(R.id.providerName_textView);
        TextView serviceName = findViewById(R.id.serviceName_textView);
        TextView txtId = findViewById(R.id.txnID_textView);
        TextView actualRechargeAmount = findViewById(R.id.actualRechargeAmount_textView);
        TextView actualCommissionAmount = findViewById(R.id.actualCommissionAmount_textview);
        TextView nameOfPerson = findViewById(R.id.txnName_textView);
        TextView headerTitle = findViewById(R.id.headerTitle_textView);
        // Both labels use the totalAmount string, and the amount label gets a trailing colon.
        commissionAmount.setText(getResources().getString(R.string.totalAmount) + ": ");
        headerTitle.setText(getResources().getString(R.string.totalAmount));

        Intent intent = getIntent();
        // All ten extras must be present; if any one is missing, every view keeps its layout
        // default and no image is loaded.
        if (intent.hasExtra("MobileNumber") &&
                intent.hasExtra("RechargeAmount") &&
                intent.hasExtra("OperatorID") &&
                intent.hasExtra("TransactionID") &&
                intent.hasExtra("Commission") &&
                intent.hasExtra("OperatorName") &&
                intent.hasExtra("ServiceType") &&
                intent.hasExtra("TransactionDate") &&
                intent.hasExtra("CustomerName") &&
                intent.hasExtra("OperatorImage")) {
            // The extra is appended as-is to the base URL.
            AppUtils.loadImage(this, operatorImage, ApiUrls.IMAGE_BASE_URL + intent.getStringExtra("OperatorImage"));
            mobileNumber.setText(intent.getStringExtra("MobileNumber"));
            operatorTitle.setText(intent.getStringExtra("OperatorName"));
            // Recharge amount and commission each appear twice, once in the header and once in the
            // detail rows, always prefixed with the rupee sign. The transaction ID appears once
            // with the "Tx. ID. " prefix and once bare.
            rechargeAmount.setText("₹ " + intent.getStringExtra("RechargeAmount"));
            txnId.setText("Tx. ID. " + intent.getStringExtra("TransactionID"));
            rechargeDate.setText(intent.getStringExtra("TransactionDate"));

            providerName.setText(intent.getStringExtra("OperatorName"));
            serviceName.setText(intent.getStringExtra("ServiceType"));
            txtId.setText(intent.getStringExtra("TransactionID"));
            actualRechargeAmount.setText("₹ " + intent.getStringExtra("RechargeAmount"));
            actualCommissionAmount.setText("₹ " + intent.getStringExtra("Commission"));
            nameOfPerson.setText(intent.getStringExtra("CustomerName"));
            commission.setText("₹ " + intent.getStringExtra("Commission"));

            // The operator title is shown only when the image extra is an empty string, and is
            // hidden otherwise.
            if (intent.getStringExtra("OperatorImage").equals("")) {
                operatorTitle.setVisibility(View.VISIBLE);
            } else {
                operatorTitle.setVisibility(View.GONE);
            }
        }
    }
}
