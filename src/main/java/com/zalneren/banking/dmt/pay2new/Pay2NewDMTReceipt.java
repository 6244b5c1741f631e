/*
 * Fills each receipt field from the launching intent's string extra of the same key, through show,
 * which also decides whether that field's row is visible. Nothing is fetched or computed here. The
 * screen shows exactly what the caller passed, and the Done button only closes it.
 */
package com.zalneren.banking.dmt.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalneren.R;

import unnamed.BaseActivity;
import unnamed.ViewUtils;

/**
 * Receipt of a money transfer or AEPS transaction, drawn only from the extras: BeneficiaryName,
 * AccountNumber, Bank, IFSCode, Amount, ReferenceNumber, RequestID, Message, CCF and Status
 * (a label), plus Mode from Pay2NewDMT and Title, TxnDate and AccountBalance from the AEPS details
 * screen. A missing extra hides its row.
 */
public class Pay2NewDMTReceipt extends BaseActivity {

    /**
     * One text view per receipt extra; each is filled once in onCreate and never read back.
     */
    public TextView titleText, statusText, amountText, beneficiaryNameText, accountNumberText, bankText,
            ifscText, modeText, referenceNumberText, requestIdText, ccfText, txnDateText, accountBalanceText, messageText;
    public Button doneButton;

    @Override
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2new_dmt_receipt);

        getActionBarHelper().setTitle(R.string.transaction_details);
        getActionBarHelper().setHomeAsUpEnabled(true);

        titleText = findViewById(R.id.receipt_title);
        statusText = findViewById(R.id.receipt_status);
        amountText = findViewById(R.id.receipt_amount);
        beneficiaryNameText = findViewById(R.id.receipt_beneficiary_name);
        accountNumberText = findViewById(R.id.receipt_account_number);
        bankText = findViewById(R.id.receipt_bank);
        ifscText = findViewById(R.id.receipt_ifsc);
        modeText = findViewById(R.id.receipt_mode);
        referenceNumberText = findViewById(R.id.receipt_reference_number);
        requestIdText = findViewById(R.id.receipt_request_id);
        ccfText = findViewById(R.id.receipt_ccf);
        txnDateText = findViewById(R.id.receipt_txn_date);
        accountBalanceText = findViewById(R.id.receipt_account_balance);
        messageText = findViewById(R.id.receipt_message);
        doneButton = findViewById(R.id.receipt_done_button);

        // Title, Status and Message pass their own text view as the row, so for them only the text
        // itself is hidden; every other key hides a separate row layout that holds its label as
        // well.
        Intent intent = getIntent();
        show(intent, "Title", titleText, R.id.receipt_title);
        show(intent, "Status", statusText, R.id.receipt_status);
        show(intent, "Amount", amountText, R.id.receipt_amount_row);
        show(intent, "BeneficiaryName", beneficiaryNameText, R.id.receipt_beneficiary_name_row);
        show(intent, "AccountNumber", accountNumberText, R.id.receipt_account_number_row);
        show(intent, "Bank", bankText, R.id.receipt_bank_row);
        show(intent, "IFSCode", ifscText, R.id.receipt_ifsc_row);
        show(intent, "Mode", modeText, R.id.receipt_mode_row);
        show(intent, "ReferenceNumber", referenceNumberText, R.id.receipt_reference_number_row);
        show(intent, "RequestID", requestIdText, R.id.receipt_request_id_row);
        show(intent, "CCF", ccfText, R.id.receipt_ccf_row);
        show(intent, "TxnDate", txnDateText, R.id.receipt_txn_date_row);
        show(intent, "AccountBalance", accountBalanceText, R.id.receipt_account_balance_row);
        show(intent, "Message", messageText, R.id.receipt_message);

        ViewUtils.preventDoubleClick(doneButton);
    }

    /**
     * Visibility depends only on whether the key exists, not on its value: an extra set to an
     * empty string, as the details screen sends for a blank field, still shows its row with no
     * text. The row is looked up by id on each call, so rowId must exist in this layout or
     * findViewById returns null and setVisibility throws.
     */
    public final void show(Intent intent, String key, TextView view, int rowId) {
        View row = findViewById(rowId);
        if (intent.hasExtra(key)) {
            view.setText(intent.getStringExtra(key));
            row.setVisibility(View.VISIBLE);
        } else {
            row.setVisibility(View.GONE);
        }
    }

    /**
     * Returns to the screen that opened the receipt; no result is set.
     */
    public void onDoneClick(View view) {
        finish();
    }
}
