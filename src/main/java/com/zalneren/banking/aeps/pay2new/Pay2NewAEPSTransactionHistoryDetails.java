/*
 * Shows one AEPS transaction from the JSON string in the "Transaction" intent extra. Amounts and
 * charges are formatted, the status code becomes a label and colour, and the server timestamp is
 * reformatted. Fields that arrive as "null" are left blank. A missing key throws into the outer
 * catch, which stops filling the views, so the remaining views keep their layout text. The dispute
 * button sends the request id to Dispute. The receipt button copies the displayed texts into
 * extras for Pay2NewDMTReceipt, so the receipt gets the formatted values rather than raw JSON.
 */
package com.zalneren.banking.aeps.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.zalneren.R;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTReceipt;
import com.zalneren.settings.Dispute;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DateUtils;
import unnamed.ViewUtils;

public class Pay2NewAEPSTransactionHistoryDetails extends BaseActivity {

    /**
     * These views are both the display and the source of the extras sent by the two buttons, so
     * the text set here is what gets forwarded.
     */
    public TextView amountText, statusText, operatorNameText, senderText,
            bankNameText, accountNumberText, txnIdLabel, txnDateText,
            beneficiaryNameText, ifscText, referenceNumberText, requestIdText,
            chargesText, amountStrippedText, messageText, accountBalanceText;

    public ImageView operatorIcon;

    public AppCompatButton raiseDisputeButton, viewReceiptButton;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_2_new_aeps_transaction_details);
        getSupportActionBar().setTitle(R.string.history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        amountText = (TextView) findViewById(R.id.amount);
        statusText = (TextView) findViewById(R.id.status);
        operatorIcon = (ImageView) findViewById(R.id.operator_icon);
        operatorNameText = (TextView) findViewById(R.id.operator_name);
        senderText = (TextView) findViewById(R.id.sender);
        bankNameText = (TextView) findViewById(R.id.bank_name);
        accountNumberText = (TextView) findViewById(R.id.account_number);
        txnIdLabel = (TextView) findViewById(R.id.txn_id_label);
        txnDateText = (TextView) findViewById(R.id.txn_date);
        beneficiaryNameText = (TextView) findViewById(R.id.beneficiary_name);
        ifscText = (TextView) findViewById(R.id.ifsc);
        referenceNumberText = (TextView) findViewById(R.id.reference_number);
        requestIdText = (TextView) findViewById(R.id.request_id);
        chargesText = (TextView) findViewById(R.id.charges);
        amountStrippedText = (TextView) findViewById(R.id.amount_stripped);
        messageText = (TextView) findViewById(R.id.message);
        raiseDisputeButton = (AppCompatButton) findViewById(R.id.raise_dispute_button);
        viewReceiptButton = (AppCompatButton) findViewById(R.id.view_aeps_receipt_button);
        accountBalanceText = (TextView) findViewById(R.id.account_balance);
        final Intent intent = getIntent();
        // Without the extra, every view keeps its layout text, and both buttons still work with
        // those values.
        if (intent.hasExtra("Transaction")) {
            try {
                String transaction = intent.getStringExtra("Transaction");
                JSONObject jso = new JSONObject(transaction);
                String amount = jso.getString("amount");
                BigDecimal am;
                try{
                    // An unparseable amount becomes zero instead of aborting the whole screen.
                    am = new BigDecimal(amount);
                } catch (Exception e){
                    am = BigDecimal.ZERO;
                }
                // Two decimals, rounded half-up. For example, "12.345" shows as "12.35" and "100"
                // as "100.00".
                amountText.setText(am.setScale(2, RoundingMode.HALF_UP).toPlainString());
                // Zero is set explicitly to scale 0 so it prints "0". Any other value drops
                // trailing zeros, and toPlainString keeps it out of exponent form: "150.50"
                // becomes "150.5" and "100.00" becomes "100".
                BigDecimal base = am.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : am.stripTrailingZeros();
                amountStrippedText.setText(base.toPlainString());
                String status = jso.getString("status");
                // Codes "1" to "5" map to success, failure, pending, in process and refunded. Any
                // other code leaves the status text and colour as the layout set them.
                if(status.equals(Integer.valueOf(1).toString())){
                    statusText.setTextColor(getResources().getColor(R.color.textColorSuccess));
                    statusText.setText(R.string.success);
                } else if(status.equals(Integer.valueOf(2).toString())){
                    statusText.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    statusText.setText(R.string.failure);
                } else if(status.equals(Integer.valueOf(3).toString())){
                    statusText.setTextColor(getResources().getColor(R.color.textColorPrimary_dark));
                    statusText.setText(R.string.pending);
                } else if(status.equals(Integer.valueOf(4).toString())){
                    statusText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    statusText.setText(R.string.in_process);
                } else if(status.equals(Integer.valueOf(5).toString())){
                    statusText.setTextColor(getResources().getColor(R.color.textColorSuccess_dark));
                    statusText.setText(R.string.refunded);
                }
                // The icon address is the base image URL concatenated directly with the "icon"
                // value.
                AppUtils.loadImage(this, operatorIcon, ApiUrls.baseImageUrl+jso.getString("icon"));
                operatorNameText.setText(jso.getString("operator_name"));
                senderText.setText(jso.getString("sender"));
                bankNameText.setText(jso.getString("bank_name"));
                accountNumberText.setText(jso.getString("account_number"));
                txnIdLabel.setText("Tx. ID "+jso.getString("txn_id"));
                // Starts as the current time, so a txn_date that fails to parse is shown as now. A
                // missing key throws JSONException instead, which the outer catch handles.
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(jso.getString("txn_date"));
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
                // 12-hour clock with an AM/PM marker; for example, 14:05:09 is shown as 02:05:09
                // PM.
                String formattedDate = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date);
                txnDateText.setText(formattedDate);
                String beneficiaryName = jso.getString("bene_name");
                // Android's org.json getString returns the text "null" for a JSON null, so this
                // literal check skips the field and leaves the view unchanged.
                if(!beneficiaryName.equals("null")){
                    beneficiaryNameText.setText(beneficiaryName);
                }
                String ifsc = jso.getString("ifsc");
                if(!ifsc.equals("null")){
                    ifscText.setText(ifsc);
                }
                String refNo = jso.getString("ref_no");
                if(!refNo.equals("null")){
                    referenceNumberText.setText(refNo);
                }
                // txn_id fills both the "Tx. ID" label and this view. This view's text is what the
                // dispute and receipt screens receive as the request id.
                String txnId = jso.getString("txn_id");
                if(!txnId.equals("null")){
                    requestIdText.setText(txnId);
                }
                BigDecimal chargesDecimal;
                try{
                    // Charges get the same zero fallback and trailing-zero stripping as the
                    // amount, but without two-decimal rounding.
                    chargesDecimal = new BigDecimal(jso.getString("charges"));
                } catch (Exception e){
                    chargesDecimal = BigDecimal.ZERO;
                }
                BigDecimal chargesBase = chargesDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : chargesDecimal.stripTrailingZeros();
                chargesText.setText(chargesBase.toPlainString());
                messageText.setText(jso.getString("message"));
                accountBalanceText.setText(jso.getString("account_balance"));
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        ViewUtils.setDebouncedClick(viewReceiptButton, raiseDisputeButton);
    }

    public void onRaiseDisputeClick(View view) {
        final Intent intent = new Intent(this, Dispute.class);
        // Dispute gets the trimmed request id as shown on screen, together with isDMT set to true.
        intent.putExtra("TransactionID", requestIdText.getText().toString().trim());
        intent.putExtra("isDMT", true);
        startActivity(intent);
    }

    public void onViewReceiptClick(View view) {
        final Intent intent = new Intent(this, Pay2NewDMTReceipt.class);
        // Each displayed view is passed with its extra key to DateUtils.putTextExtra. Charges go
        // under "CCF" and the operator name under "Title".
        DateUtils.putTextExtra(beneficiaryNameText, intent, "BeneficiaryName");
        DateUtils.putTextExtra(accountNumberText, intent, "AccountNumber");
        DateUtils.putTextExtra(bankNameText, intent, "Bank");
        DateUtils.putTextExtra(ifscText, intent, "IFSCode");
        DateUtils.putTextExtra(amountText, intent, "Amount");
        DateUtils.putTextExtra(referenceNumberText, intent, "ReferenceNumber");
        DateUtils.putTextExtra(requestIdText, intent, "RequestID");
        DateUtils.putTextExtra(messageText, intent, "Message");
        DateUtils.putTextExtra(chargesText, intent, "CCF");
        DateUtils.putTextExtra(statusText, intent, "Status");
        DateUtils.putTextExtra(operatorNameText, intent, "Title");
        DateUtils.putTextExtra(txnDateText, intent, "TxnDate");

        // Account balance is put directly as trimmed text rather than through the helper used
        // above.
        intent.putExtra("AccountBalance", accountBalanceText.getText().toString().trim());
        startActivity(intent);
    }
}
