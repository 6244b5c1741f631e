/*
 * Reads the serialized TransactionData once in onCreate and copies its fields straight into the
 * receipt views; nothing is fetched from the network. The operator icon URL is
 * ApiUrls.imageBaseUrl followed by the transaction's icon path. If the intent lacks the
 * "Transaction" extra, every view keeps the text from its layout.
 */
package com.zalneren.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.R;

import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.TransactionData;

/**
 * The receipt of one bill payment or recharge, opened from TransactionHistoryDetails with the
 * transaction as the "Transaction" extra: operator, customer number and name, amount, payment
 * mode, date, transaction id, operator reference and status (1 success, 2 failure, 3 pending,
 * 4 in process, 5 refunded, as in the history list).
 */
public class BillPaymentReceipt extends BaseActivity {
    public ImageView operatorIcon;
    public TextView operatorText, numberText, customerNameText, amountText, paymentModeText, dateText, transactionIdText, referenceText, statusText;
    /**
     * Set only when the launching intent carries "Transaction"; otherwise it stays null.
     */
    public TransactionData transaction;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_payment_receipt);
        getAppBar().setHomeAsUpEnabled(true);
        getAppBar().setTitleRes(R.string.bill_payment_receipt);

        operatorIcon = (ImageView) findViewById(R.id.receipt_operator_icon);
        operatorText = (TextView) findViewById(R.id.receipt_operator);
        numberText = (TextView) findViewById(R.id.receipt_number);
        customerNameText = (TextView) findViewById(R.id.receipt_customer_name);
        amountText = (TextView) findViewById(R.id.receipt_amount);
        paymentModeText = (TextView) findViewById(R.id.receipt_payment_mode);
        dateText = (TextView) findViewById(R.id.receipt_date);
        transactionIdText = (TextView) findViewById(R.id.receipt_transaction_id);
        referenceText = (TextView) findViewById(R.id.receipt_reference);
        statusText = (TextView) findViewById(R.id.receipt_status);

        Intent intent = getIntent();
        if (intent.hasExtra("Transaction")) {
            transaction = (TransactionData) intent.getSerializableExtra("Transaction");
            AppUtils.loadImage(this, operatorIcon, ApiUrls.imageBaseUrl + transaction.icon);
            operatorText.setText(transaction.operatorName);
            numberText.setText(transaction.number);
            // The customer name shown here is the transaction's optional1 field.
            customerNameText.setText(transaction.optional1);
            // The amount text is shown as it comes, after a rupee sign and a space; an amount of
            // "250" shows as "₹ 250".
            amountText.setText("\u20b9 " + transaction.amount);
            paymentModeText.setText(transaction.paymentMode);
            dateText.setText(transaction.date);
            transactionIdText.setText(transaction.transactionId);
            referenceText.setText(transaction.operatorReference);
            // Codes are matched as exact strings, so a value such as " 1", or any code outside
            // 1–5, leaves statusText with its layout text.
            String status = transaction.status;
            if (status.equals("1")) {
                statusText.setText(R.string.status_success);
            } else if (status.equals("2")) {
                statusText.setText(R.string.status_failure);
            } else if (status.equals("3")) {
                statusText.setText(R.string.status_pending);
            } else if (status.equals("4")) {
                statusText.setText(R.string.status_request_in_process);
            } else if (status.equals("5")) {
                statusText.setText(R.string.status_refunded);
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up behaves like Back here, returning to whichever screen opened the receipt.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
