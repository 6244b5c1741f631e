/*
 * Parses the Transaction extra once in onCreate and writes each field into the shared AEPS details
 * layout, formatting amounts, status and date on the way. The text views then act as the screen's
 * state. Both buttons read their values back from these views instead of from the JSON, so the
 * dispute and receipt screens get exactly what is shown.
 */
package com.zalneren.banking.dmt.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.zalneren.R;
import com.zalneren.settings.Dispute;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ViewUtils;

/**
 * One DMT transaction from the "Transaction" JSON string extra (a data[] row of the DMT history:
 * recharge_amount, status 1..5, icon, operator_name, optional1 sender, optional2 beneficiary name,
 * optional3 bank, optional4 IFSC, number, txn_id, recharge_date, operator_reference, commission,
 * api_message). It can raise a dispute and open the receipt, as the AEPS details screen does.
 */
public class Pay2NewDMTTransactionHistoryDetails extends BaseActivity {

    /**
     * Filled in onCreate and read again by the button handlers; amountText holds two decimals, and
     * amountStrippedText holds the same value without trailing zeros.
     */
    public TextView amountText, statusText, operatorNameText, senderText, bankNameText, accountNumberText, txnIdLabel,
            txnDateText, beneficiaryNameText, ifscText, referenceNumberText, requestIdText, chargesText, amountStrippedText,
            messageText, accountBalanceText;
    public ImageView operatorIcon;
    public AppCompatButton raiseDisputeButton, viewReceiptButton;

    @Override
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_2_new_aeps_transaction_details);
        getActionBarHelper().setTitle(R.string.history);
        getActionBarHelper().setHomeAsUpEnabled(true);
        amountText = findViewById(R.id.amount);
        statusText = findViewById(R.id.status);
        operatorIcon = findViewById(R.id.operator_icon);
        operatorNameText = findViewById(R.id.operator_name);
        senderText = findViewById(R.id.sender);
        bankNameText = findViewById(R.id.bank_name);
        accountNumberText = findViewById(R.id.account_number);
        txnIdLabel = findViewById(R.id.txn_id_label);
        txnDateText = findViewById(R.id.txn_date);
        beneficiaryNameText = findViewById(R.id.beneficiary_name);
        ifscText = findViewById(R.id.ifsc);
        referenceNumberText = findViewById(R.id.reference_number);
        requestIdText = findViewById(R.id.request_id);
        chargesText = findViewById(R.id.charges);
        amountStrippedText = findViewById(R.id.amount_stripped);
        messageText = findViewById(R.id.message);
        raiseDisputeButton = findViewById(R.id.raise_dispute_button);
        viewReceiptButton = findViewById(R.id.view_aeps_receipt_button);
        accountBalanceText = findViewById(R.id.account_balance);

        Intent intent = getIntent();
        // Without the extra, every field keeps its layout text, and the buttons pass that text on.
        if (intent.hasExtra("Transaction")) {
            try {
                JSONObject jso = new JSONObject(intent.getStringExtra("Transaction"));
                BigDecimal amount;
                // A missing or non-numeric amount falls back to zero instead of aborting the whole
                // parse.
                try {
                    amount = new BigDecimal(jso.getString("recharge_amount"));
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                // For example, 100.5 shows as 100.50 here and as 100.5 below, and 250.00 shows as
                // 250.00 and 250. Zero is written as 0 directly.
                amountText.setText(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                amountStrippedText.setText(amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString());
                // getString throws when status is absent, which jumps to the outer catch and
                // leaves every later field unset. A status outside 1..5 keeps the layout's own
                // text and color.
                String status = jso.getString("status");
                if (status.equals("1")) {
                    statusText.setTextColor(getResources().getColor(R.color.textColorSuccess));
                    statusText.setText(R.string.success);
                } else if (status.equals("2")) {
                    statusText.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    statusText.setText(R.string.failure);
                } else if (status.equals("3")) {
                    statusText.setTextColor(getResources().getColor(R.color.textColorPrimary_dark));
                    statusText.setText(R.string.pending);
                } else if (status.equals("4")) {
                    statusText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    statusText.setText(R.string.in_process);
                } else if (status.equals("5")) {
                    statusText.setTextColor(getResources().getColor(R.color.textColorSuccess_dark));
                    statusText.setText(R.string.refunded);
                }
                // A missing icon gives an empty string, so only the base image URL is requested.
                AppUtils.loadImage(this, operatorIcon, ApiUrls.operatorImageUrl + jso.optString("icon"));
                operatorNameText.setText(jso.optString("operator_name"));
                senderText.setText(blankIfNull(jso.optString("optional1")));
                beneficiaryNameText.setText(blankIfNull(jso.optString("optional2")));
                bankNameText.setText(blankIfNull(jso.optString("optional3")));
                ifscText.setText(blankIfNull(jso.optString("optional4")));
                accountNumberText.setText(blankIfNull(jso.optString("number")));
                // The transaction id fills both the header label and requestIdText, and
                // requestIdText is what the dispute screen receives.
                String txnId = jso.getString("txn_id");
                txnIdLabel.setText("Tx. ID " + txnId);
                requestIdText.setText(blankIfNull(txnId));
                referenceNumberText.setText(blankIfNull(jso.optString("operator_reference")));
                // Starts as the current time, so a recharge_date that fails to parse shows the
                // moment the screen opened. A missing recharge_date instead throws a
                // JSONException, which goes to the outer catch.
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(jso.getString("recharge_date"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Uses a 12-hour clock with an AM/PM marker, in the device's default locale.
                txnDateText.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date));
                BigDecimal charges;
                try {
                    // optString gives an empty string when surcharge is absent, and BigDecimal
                    // rejects it, so charges read as zero; a value of 10.50 shows as 10.5.
                    charges = new BigDecimal(jso.optString("surcharge"));
                } catch (Exception e) {
                    charges = BigDecimal.ZERO;
                }
                chargesText.setText(charges.signum() == 0 ? "0" : charges.stripTrailingZeros().toPlainString());
                messageText.setText(blankIfNull(jso.optString("api_message")));
                accountBalanceText.setText(blankIfNull(jso.optString("wallet_balance")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ViewUtils.setDebouncedClick(viewReceiptButton, raiseDisputeButton);
    }

    /**
     * optString returns a JSON null as the text null, so that text and a real null both display as
     * blank.
     */
    public static String blankIfNull(String value) {
        return value == null || value.equals("null") ? "" : value;
    }

    /**
     * The id comes from requestIdText, so it is empty when the Transaction extra was missing or
     * parsing failed before txn_id.
     */
    public void onRaiseDisputeClick(View view) {
        Intent intent = new Intent(this, Dispute.class);
        intent.putExtra("TransactionID", requestIdText.getText().toString().trim());
        intent.putExtra("isDMT", true);
        startActivity(intent);
    }

    /**
     * Every extra here is set, even to an empty string, so the receipt shows each of these rows.
     * Mode and AccountBalance are not sent, so the receipt hides those two. Status carries the
     * displayed label, such as the success text, not the numeric code.
     */
    public void onViewReceiptClick(View view) {
        Intent intent = new Intent(this, Pay2NewDMTReceipt.class);
        intent.putExtra("BeneficiaryName", beneficiaryNameText.getText().toString().trim());
        intent.putExtra("AccountNumber", accountNumberText.getText().toString().trim());
        intent.putExtra("Bank", bankNameText.getText().toString().trim());
        intent.putExtra("IFSCode", ifscText.getText().toString().trim());
        intent.putExtra("Amount", amountText.getText().toString().trim());
        intent.putExtra("ReferenceNumber", referenceNumberText.getText().toString().trim());
        intent.putExtra("RequestID", requestIdText.getText().toString().trim());
        intent.putExtra("Message", messageText.getText().toString().trim());
        intent.putExtra("CCF", chargesText.getText().toString().trim());
        intent.putExtra("Status", statusText.getText().toString().trim());
        intent.putExtra("Title", operatorNameText.getText().toString().trim());
        intent.putExtra("TxnDate", txnDateText.getText().toString().trim());
        startActivity(intent);
    }
}
