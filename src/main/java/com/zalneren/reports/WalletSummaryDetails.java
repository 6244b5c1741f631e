/*
 * Shows one wallet entry received as a serializable WalletEntry under the intent extra "Wallet".
 * It fills the date, a coloured amount marked Cr or Dr, the remark, an optional transaction number
 * row and a type label chosen from the entry's numeric type code. Nothing is requested from the
 * network, so the screen shows only what the caller put in the entry.
 */
package com.zalneren.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.R;

import java.math.BigDecimal;

import unnamed.StringUtils;
import unnamed.WalletEntry;
import unnamed.BaseActivity;

public class WalletSummaryDetails extends BaseActivity {

    public LinearLayout numberLayout;
    public TextView dateView, typeView, amountView, remarkView, numberView;
    /**
     * Copied from the entry; they are compared with zero to choose between credit and debit
     * display.
     */
    public BigDecimal creditAmount, debitAmount;
    public String remark;

    @Override
    public final boolean onSupportNavigateUp() {
        // Calls onBackPressed first, then returns whatever the base navigate-up handling reports.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_summary_details);
        actionBar().setTitle(R.string.wallet_summary_title);
        actionBar().setHomeAsUp(true);
        actionBar().applyDefaults();
        dateView = findViewById(R.id.dateView);
        typeView = findViewById(R.id.typeView);
        amountView = findViewById(R.id.amountView);
        remarkView = findViewById(R.id.remarkView);
        numberLayout = findViewById(R.id.numberLayout);
        numberView = findViewById(R.id.numberView);

        // The number row stays hidden unless the entry carries a non-null transaction number.
        numberLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        // Without the "Wallet" extra, every view keeps its layout content.
        if(intent.hasExtra("Wallet")){
            WalletEntry walletDetails = (WalletEntry) intent.getSerializableExtra("Wallet");
            String Date = walletDetails.date;
            String Type = walletDetails.type;
            creditAmount = walletDetails.creditAmount;
            debitAmount = walletDetails.debitAmount;
            remark = walletDetails.remark;

            dateView.setText(Date);
            // compareTo returns 1 only for a value above zero, so a positive credit wins even when
            // the debit is positive too. For example, credit 0.00 and debit 25.00 shows "₹ 25.00
            // Dr" in red. toPlainString keeps the amount out of exponent notation.
            if(creditAmount.compareTo(BigDecimal.ZERO) == 1) {
                amountView.setTextColor(getResources().getColor(R.color.green));
                amountView.setText("₹ " + creditAmount.toPlainString() + " Cr");
            } else if(debitAmount.compareTo(BigDecimal.ZERO) == 1) {
                amountView.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                amountView.setText("₹ "+ debitAmount.toPlainString() + " Dr");
            } else {
                // When neither amount is above zero, the credit amount is shown as a green Cr
                // value, e.g. "₹ 0.00 Cr".
                amountView.setTextColor(getResources().getColor(R.color.green));
                amountView.setText("₹ "+ creditAmount.toPlainString() + " Cr");
            }
            remarkView.setText(remark);

            String txnNumber = walletDetails.transactionNumber;
            if(txnNumber != null){
                numberView.setText(txnNumber);
                numberLayout.setVisibility(View.VISIBLE);
            }

            // Maps the type code to a label. Codes 20, 23 and 24 share one label, and 21 and 22
            // reuse the labels of codes 2 and 6. Code 33, and any code not listed, leaves typeView
            // as laid out. The codes WalletSummary sends as txn_type have the same labels here.
            if(StringUtils.matchesCode(1, Type)) {
                typeView.setText(R.string.transfer);
            } else if(StringUtils.matchesCode(2, Type)) {
                typeView.setText(R.string.topup);
            } else if(StringUtils.matchesCode(3, Type)) {
                typeView.setText(R.string.service_charge);
            } else if(StringUtils.matchesCode(4, Type)) {
                typeView.setText(R.string.ret_debit);
            } else if(StringUtils.matchesCode(5, Type)) {
                typeView.setText(R.string.camera_charge);
            } else if(StringUtils.matchesCode(6, Type)) {
                typeView.setText(R.string.ewallet_topup);
            } else if(StringUtils.matchesCode(7, Type)) {
                typeView.setText(R.string.further_commission);
            } else if(StringUtils.matchesCode(8, Type)) {
                typeView.setText(R.string.fee_charges);
            } else if(StringUtils.matchesCode(9, Type)) {
                typeView.setText(R.string.dmt_refund);
            } else if(StringUtils.matchesCode(10, Type)) {
                typeView.setText(R.string.dmt_margin);
            } else if(StringUtils.matchesCode(11, Type)) {
                typeView.setText(R.string.rfu_bill_payment);
            } else if(StringUtils.matchesCode(12, Type)) {
                typeView.setText(R.string.rfu_service_charge);
            } else if(StringUtils.matchesCode(13, Type)) {
                typeView.setText(R.string.rfu_ret_debit);
            } else if(StringUtils.matchesCode(14, Type)) {
                typeView.setText(R.string.rfu_payment_transfer);
            } else if(StringUtils.matchesCode(15, Type)) {
                typeView.setText(R.string.rfu_transfer_refund);
            } else if(StringUtils.matchesCode(16, Type)) {
                typeView.setText(R.string.aeps_commission);
            } else if(StringUtils.matchesCode(17, Type)) {
                typeView.setText(R.string.aadhar_commission);
            } else if(StringUtils.matchesCode(18, Type)) {
                typeView.setText(R.string.pan_commission);
            } else if(StringUtils.matchesCode(19, Type)) {
                typeView.setText(R.string.ret_match);
            } else if(StringUtils.matchesCode(20, Type) ||
                      StringUtils.matchesCode(23, Type) ||
                      StringUtils.matchesCode(24, Type)) {
                typeView.setText(R.string.payment_handling_charge);
            } else if(StringUtils.matchesCode(21, Type)) {
                typeView.setText(R.string.topup);
            } else if(StringUtils.matchesCode(22, Type)) {
                typeView.setText(R.string.ewallet_topup);
            } else if(StringUtils.matchesCode(25, Type)) {
                typeView.setText(R.string.ewallet_ret_match);
            } else if(StringUtils.matchesCode(27, Type)) {
                typeView.setText(R.string.bbps_one_ret_debit);
            } else if(StringUtils.matchesCode(26, Type)) {
                typeView.setText(R.string.bbps_one_refund);
            } else if(StringUtils.matchesCode(28, Type)) {
                typeView.setText(R.string.cash_deposit_charge);
            } else if(StringUtils.matchesCode(29, Type)) {
                typeView.setText(R.string.insurance_commission);
            } else if(StringUtils.matchesCode(30, Type)) {
                typeView.setText(R.string.lic_payment);
            } else if(StringUtils.matchesCode(31, Type)) {
                typeView.setText(R.string.lic_ret_debit);
            } else if(StringUtils.matchesCode(32, Type)) {
                typeView.setText(R.string.lic_service_charge);
            } else if(StringUtils.matchesCode(34, Type)) {
                typeView.setText(R.string.ret_cr_cat);
            } else if(StringUtils.matchesCode(35, Type)) {
                typeView.setText(R.string.credit_ewallet);
            } else if(StringUtils.matchesCode(36, Type)) {
                typeView.setText(R.string.debit_ewallet);
            } else if(StringUtils.matchesCode(37, Type)) {
                typeView.setText(R.string.refund_ewallet);
            } else if(StringUtils.matchesCode(38, Type)) {
                typeView.setText(R.string.cpin);
            } else if(StringUtils.matchesCode(39, Type)) {
                typeView.setText(R.string.cybrix);
            } else if(StringUtils.matchesCode(41, Type)) {
                typeView.setText(R.string.nps_payment);
            } else if(StringUtils.matchesCode(40, Type)) {
                typeView.setText(R.string.nps_commission);
            } else if(StringUtils.matchesCode(42, Type)) {
                typeView.setText(R.string.gst_ret_debit);
            } else if(StringUtils.matchesCode(43, Type)) {
                typeView.setText(R.string.gst_payment);
            } else if(StringUtils.matchesCode(44, Type)) {
                typeView.setText(R.string.gst_service_charge);
            } else if(StringUtils.matchesCode(45, Type)) {
                typeView.setText(R.string.aadhaar_enrollment_payout);
            }
        }
    }
}
