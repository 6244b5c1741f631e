/*
 * Fills a detail screen from a TransactionData object taken from the intent and wires the screen's
 * actions to it. onCreate binds the views, colors the status by matching its value against five
 * ids, and shows only the optional rows that have content. Copy, share, receipt and dispute act on
 * the shown values or start other activities with the transaction or its id. The support call is
 * the one action here that makes a request. onSupportCallClick, or the permission callback once
 * CALL_PHONE is granted, sets pendingAction to callAction and requests the support number.
 * onResponse then uses that state to decide whether to dial.
 */
package com.zalneren.reports;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.zalneren.R;
import com.zalneren.home.BillPaymentReceipt;
import com.zalneren.settings.Dispute;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequestTask;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ColorUtils;
import unnamed.IdMatcher;
import unnamed.PermissionRequester;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;
import unnamed.TransactionData;

/**
 * Detail view for one TransactionData passed in the "Transaction" extra. It also offers
 * copy, share, support call, receipt and dispute actions.
 */
public class TransactionHistoryDetails extends BaseActivity implements ApiResponseListener {

    /**
     * Copy of the transaction id, used for sharing and for the dispute screen; stays empty when
     * the intent lacks the expected extras.
     */
    public String transactionId = "";

    public ImageView operatorIcon;

    public TextView statusText, numberText, amountText, paymentModeText, operatorNameText, transactionIdText, operatorReferenceText, serviceText;
    public TextView optionalText1, optionalText2, optionalText3, optionalText4;

    public LinearLayout optionalLayout1, optionalLayout2, optionalLayout3, optionalLayout4;
    public LinearLayout supportCallLayout, shareLayout, receiptLayout, disputeLayout;

    public AppCompatButton disputeButton;

    /**
     * Records which request is awaiting a reply; onResponse dials only while it equals callAction.
     * The two are compared with compareTo rather than ==, which keeps the check by value for
     * Integer objects.
     */
    public Integer pendingAction = 0;
    public final Integer callAction = 1;

    /**
     * Set only when the intent carries both extras, and passed on unchanged to the receipt screen.
     */
    public TransactionData transaction;

    @Override
    public final boolean onNavigateUpCompat() {
        // Up navigation behaves like the back key.
        onBackPressed();
        return super.onNavigateUpCompat();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558559);

        getActionBarCompat().setTitle(2132018155);
        getActionBarCompat().setDisplayHomeAsUpEnabled(true);
        getActionBarCompat().setBackgroundDefault();

        operatorIcon = findViewById(R.id.iv_operator_icon);

        statusText = findViewById(R.id.txt_status);
        numberText = findViewById(R.id.txt_number);
        amountText = findViewById(R.id.txt_amount);
        operatorNameText = findViewById(R.id.txt_operator_name);
        paymentModeText = findViewById(R.id.txt_payment_mode);
        transactionIdText = findViewById(R.id.txt_transaction_id);
        operatorReferenceText = findViewById(R.id.txt_operator_reference);
        serviceText = findViewById(R.id.txt_service);

        supportCallLayout = findViewById(R.id.ll_support_call);
        shareLayout = findViewById(R.id.ll_share);
        receiptLayout = findViewById(R.id.ll_view_receipt);
        disputeLayout = findViewById(R.id.ll_dispute);
        disputeButton = findViewById(R.id.btn_dispute);

        optionalLayout1 = findViewById(R.id.ll_1);
        optionalLayout2 = findViewById(R.id.ll_2);
        optionalLayout3 = findViewById(R.id.ll_3);
        optionalLayout4 = findViewById(R.id.ll_4);

        TextView customerNameLabel = findViewById(R.id.txt_name);
        TextView optionalLabel2 = findViewById(R.id.txt_optional_1);
        TextView optionalLabel3 = findViewById(R.id.txt_optional_2);
        TextView optionalLabel4 = findViewById(R.id.txt_optional_3);

        optionalText1 = findViewById(R.id.txt_name_value);
        optionalText2 = findViewById(R.id.txt_optional_1_value);
        optionalText3 = findViewById(R.id.txt_optional_2_value);
        optionalText4 = findViewById(R.id.txt_optional_3_value);

        Intent intent = getIntent();
        // Both extras are required; if either is missing, no field is filled and the views keep
        // their layout defaults.
        if (intent.hasExtra("Transaction") && intent.hasExtra("isReportView")) {
            transaction = (TransactionData) intent.getSerializableExtra("Transaction");
            boolean isReportView = intent.getBooleanExtra("isReportView", false);

            // In report view the whole dispute row is hidden.
            if (isReportView) {
                disputeLayout.setVisibility(View.GONE);
            }

            transactionId = transaction.transactionId;

            numberText.setText(transaction.number);
            amountText.setText(transaction.amount);
            transactionIdText.setText("Tx. ID " + transaction.transactionId);
            paymentModeText.setText(transaction.paymentMode);
            operatorNameText.setText(transaction.operatorName);
            // The icon value is appended to ApiConfig.IMAGE_BASE_URL to form the image address.
            AppUtils.loadImage(this, operatorIcon, ApiConfig.IMAGE_BASE_URL + transaction.icon);

            // The first of the five status checks that matches sets the status label's text color,
            // text and background, and gives the transaction id line the same color. A status
            // matching none leaves both views as laid out.
            if (IdMatcher.matchesId(1, transaction.status)) {
                statusText.setTextColor(getResources().getColor(2131099777));
                statusText.setText(2132018121);
                statusText.setBackground(getDrawable(2131230953));

                transactionIdText.setTextColor(getResources().getColor(2131099777));
            } else if (IdMatcher.matchesId(2, transaction.status)) {
                statusText.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                statusText.setText(2132017486);
                statusText.setBackground(getDrawable(2131231241));

                transactionIdText.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            } else if (IdMatcher.matchesId(3, transaction.status)) {
                statusText.setTextColor(getResources().getColor(2131100669));
                statusText.setText(2132017855);
                statusText.setBackground(getDrawable(2131231261));

                transactionIdText.setTextColor(getResources().getColor(2131100669));
            } else if (IdMatcher.matchesId(4, transaction.status)) {
                statusText.setTextColor(getResources().getColor(2131099686));
                statusText.setText(2132018021);
                statusText.setBackground(getDrawable(2131230877));

                transactionIdText.setTextColor(getResources().getColor(2131099686));
            } else if (IdMatcher.matchesId(5, transaction.status)) {
                statusText.setTextColor(getResources().getColor(2131099775));
                statusText.setText(2132018041);
                statusText.setBackground(getDrawable(2131230952));

                transactionIdText.setTextColor(getResources().getColor(2131099775));
            }

            operatorReferenceText.setText(transaction.operatorReference);
            serviceText.setText(transaction.service);

            // optional rows stay hidden when the value is empty or "null"
            if (!transaction.optional1.equals("") && !transaction.optional1.equals("null")) {
                optionalLayout1.setVisibility(View.VISIBLE);
                optionalText1.setText(transaction.optional1);
            }
            if (!transaction.optional2.equals("") && !transaction.optional2.equals("null")) {
                optionalLayout2.setVisibility(View.VISIBLE);
                optionalText2.setText(transaction.optional2);
            }
            if (!transaction.optional3.equals("") && !transaction.optional3.equals("null")) {
                optionalLayout3.setVisibility(View.VISIBLE);
                optionalText3.setText(transaction.optional3);
            }
            if (!transaction.optional4.equals("") && !transaction.optional4.equals("null")) {
                optionalLayout4.setVisibility(View.VISIBLE);
                optionalText4.setText(transaction.optional4);
            }
        }

        // The dispute button is hidden in every case, whatever the report-view flag.
        disputeButton.setVisibility(View.GONE);

        ViewUtils.setupClickable(supportCallLayout, shareLayout, receiptLayout, disputeButton);
    }

    public void onCopyClick(View view) {
        // Copies the operator reference as currently displayed, trimmed, under the clip label
        // Operator Reference.
        ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);

        String text = operatorReferenceText.getText().toString().trim();
        ClipData clipData = ClipData.newPlainText("Operator Reference", text);
        clipboardManager.setPrimaryClip(clipData);

        Toast.makeText(this, "Text copied to clipboard.", Toast.LENGTH_LONG).show();
    }

    public void onSupportCallClick(View view) {
        // CALL_PHONE is needed because the reply is dialled with ACTION_CALL, which places the
        // call directly. Without the permission, it is requested with code 6479 whether or not a
        // rationale should be shown, and the flow resumes in onRequestPermissionsResult.
        if (ColorUtils.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (PermissionRequester.shouldShowRationale(this, Manifest.permission.CALL_PHONE)) {
                PermissionRequester.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 6479);
            } else {
                PermissionRequester.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 6479);
            }
        } else {
            // Marks the call as pending before the request so onResponse knows to dial; the
            // request sends no parameters.
            pendingAction = callAction;
            ApiRequestTask apiRequestTask = new ApiRequestTask(this, this, ApiConfig.SUPPORT_NUMBER_URL, new HashMap<String, String>(), this, true);
            apiRequestTask.execute();
        }
    }

    public void onShareClick(View view) {
        // Builds the share text from what the views currently show, plus the stored transactionId,
        // one item per line. The amount line puts a string resource and a space before the amount.
        String transactionDetails = "Number: " + numberText.getText().toString().trim() +
                "\n" + operatorNameText.getText().toString().trim() +
                "\nStatus: " + statusText.getText().toString().trim() +
                "\nAmount: " + getResources().getString(2132018052) + " " + amountText.getText().toString().trim() +
                "\nTx. ID.: " + transactionId +
                "\nOp. Ref.: " + operatorReferenceText.getText().toString().trim();

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, transactionDetails);

        // Wraps the send intent in a chooser, so the target app is picked each time.
        startActivity(Intent.createChooser(intent, getResources().getString(2132018102)));
    }

    public void onDisputeClick(View view) {
        // The dispute screen receives only the transaction id, under the TransactionID key.
        Intent intent = new Intent(this, Dispute.class);
        intent.putExtra("TransactionID", transactionId);
        startActivity(intent);
    }

    public void onViewReceiptClick(View view) {
        Intent intent = new Intent(this, BillPaymentReceipt.class);
        // The receipt screen gets the whole TransactionData object under the same Transaction key
        // this screen reads.
        intent.putExtra("Transaction", transaction);
        startActivity(intent);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // request code of the CALL_PHONE permission
            case 6479:
                // An empty result array, which Android delivers when the request is interrupted,
                // counts as a denial. On a grant, the same support-number request as in
                // onSupportCallClick is made.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pendingAction = callAction;
                    ApiRequestTask apiRequestTask = new ApiRequestTask(this, this, ApiConfig.SUPPORT_NUMBER_URL, new HashMap<String, String>(), this, true);
                    apiRequestTask.execute();
                } else {
                    AppUtils.showToast(this, getResources().getString(2132017856));
                }
                break;
        }
    }

    @Override
    public final void onResponse(String response, boolean isFiltered) {
        // Acts only on replies flagged false, and only while a call is pending.
        if (!isFiltered) {
            if (pendingAction.compareTo(callAction) == 0) {
                try {
                    JSONObject business = new JSONObject(response);

                    if (business.getString("status").equals("1")) {
                        JSONObject data = business.getJSONObject("data");
                        String customerSupport = data.getString("customer_support");

                        // When several numbers are listed, only the first, trimmed, is dialled:
                        // "A, B" yields A.
                        if (customerSupport.contains(",")) {
                            String[] strings = customerSupport.split(",");
                            customerSupport = strings[0].trim();
                        }

                        final Intent callIntent = new Intent(Intent.ACTION_CALL);
                        // The value is appended as received, trimmed only when it contained a
                        // comma.
                        callIntent.setData(Uri.parse("tel:+91" + customerSupport));

                        startActivity(callIntent);
                    } else {
                        AppUtils.showToast(this, business.getString("message"));
                    }
                } catch (Exception e) {
                    // Any failure, from a missing JSON key to the call intent being refused, is
                    // logged and reported with one generic toast.
                    e.printStackTrace();
                    AppUtils.showToast(this, "Unable to start the support call.");
                }
            }
        }
    }

}
