/*
 * Collects an amount and a remark for a wallet transfer to the retailer chosen on RTToRTTransfer,
 * confirms it through the PIN screen and posts it to the transfer endpoint. onCreate fills the
 * retailer card from six intent extras, and onBalanceUpdated keeps the balance text current;
 * onTransferClick parses that text as the upper limit. After valid input, EnterPIN runs under
 * request code 9874, and a RESULT_OK with a true "Status" extra sends the encrypted request, whose
 * JSON reply goes to onResponse. A status of "1" sets RESULT_OK and finishes, which makes
 * RTToRTTransfer finish too.
 */
package com.zalneren.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.EnterPIN;
import com.zalneren.R;
import com.google.android.material.textfield.TextInputEditText;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.AsyncFetch;
import unnamed.ClickContext;
import unnamed.BaseActivity;
import unnamed.FormUtils;
import unnamed.HistoryListener;
import unnamed.ImageUrls;
import unnamed.ApiResponseListener;

public class RTToRTTransferPayment extends BaseActivity
        implements HistoryListener, ApiResponseListener  {

    public TextInputEditText amountField, remarkField;
    public TextView businessNameView, retailerNameView, displayIdView, mobileView, balanceView;
    public ImageView profileImage;
    /**
     * Held because the transfer request needs the id but the card does not show it. It stays null
     * if any of the six extras is missing.
     */
    public String retailerId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rt_to_rt_transfer_payment);

        getToolbarHelper().setTitleRes(R.string.title_191);
        getToolbarHelper().showTitle();
        getToolbarHelper().setHomeButtonEnabled(true);

        profileImage = findViewById(R.id.profile_image);
        businessNameView = findViewById(R.id.txt_business_name);
        retailerNameView = findViewById(R.id.txt_retailer_name);
        displayIdView = findViewById(R.id.txt_display_id);
        mobileView = findViewById(R.id.txt_mobile);
        amountField = findViewById(R.id.input_amount);
        remarkField = findViewById(R.id.input_remark);
        balanceView = findViewById(R.id.txt_balance);

        Intent intent = getIntent();

        // All six extras must be present, or the card stays blank and retailerId stays null.
        if (intent.hasExtra("RetailerID")
                && intent.hasExtra("RetailerName")
                && intent.hasExtra("DisplayID")
                && intent.hasExtra("BusinessName")
                && intent.hasExtra("ProfileImage")
                && intent.hasExtra("MobileNumber")) {

            retailerId = intent.getStringExtra("RetailerID");
            businessNameView.setText(intent.getStringExtra("BusinessName"));
            displayIdView.setText(intent.getStringExtra("DisplayID"));
            businessNameView.setText(intent.getStringExtra("BusinessName"));
            mobileView.setText(intent.getStringExtra("MobileNumber"));
            retailerNameView.setText(intent.getStringExtra("RetailerName"));
            // The profile picture URL is built as profileBaseUrl plus the file name from the
            // extras, and loaded in the background.
            new AsyncFetch(RTToRTTransferPayment.this, 3)
                    .execute(ImageUrls.profileBaseUrl + intent.getStringExtra("ProfileImage"));
        }

        new ClickContext(
                RTToRTTransferPayment.this,
                RTToRTTransferPayment.this,
                RTToRTTransferPayment.this,
                false,
                13
        ).start();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onTransferClick(View view) {
        Boolean isValid = true;

        String amountText = amountField.getText().toString().trim();
        BigDecimal amount;
        // Empty or non-numeric input falls back to zero, so it fails the positive-amount check
        // instead of throwing. For example, "abc" becomes 0 and shows error_187.
        try {
            amount = new BigDecimal(amountText);
        } catch (Exception e) {
            amount = BigDecimal.ZERO;
        }

        String balanceText = balanceView.getText().toString().trim();
        BigDecimal balance;
        // The balance also falls back to zero before any onBalanceUpdated has arrived or if the
        // text is not numeric. In that case any positive amount exceeds it.
        try {
            balance = new BigDecimal(balanceText);
        } catch (Exception e) {
            balance = BigDecimal.ZERO;
        }

        // The checks run in order: amount above zero, then amount not above the balance, then a
        // non-blank remark. Only the first failure is reported. For example, amount 500 against
        // balance 300.50 gives compareTo 1, so error_198 is toasted. compareTo ignores scale, so
        // 100 against 100.00 counts as equal and is allowed.
        if (amount.compareTo(BigDecimal.ZERO) <= 0) {
            isValid = false;
            amountField.setError(getResources().getString(R.string.error_187));
            amountField.requestFocus();
        } else if (amount.compareTo(balance) == 1) {
            isValid = false;
            AppUtils.showToast(RTToRTTransferPayment.this,
                    getResources().getString(R.string.error_198));
        } else if (FormUtils.isBlank(remarkField, "")) {
            isValid = false;
            remarkField.setError(getResources().getString(R.string.error_260));
            remarkField.requestFocus();
        }

        if (isValid) {
            Intent intent = new Intent(RTToRTTransferPayment.this, EnterPIN.class);
            intent.putExtra("isWalletTransfer", true);
            startActivityForResult(intent, 9874);
        }
    }

    @Override
    public final void onResponse(String response, boolean error) {
        // Error responses are ignored. A reply that is not JSON, or lacks "status" or "message",
        // is only logged and the form stays open.
        if (!error) {
            try {
                JSONObject informationObject = new JSONObject(response);
                String responseStatus = informationObject.getString("status");
                String responseMessage = informationObject.getString("message");

                AppUtils.showToast(RTToRTTransferPayment.this, responseMessage);

                // Only status "1" closes the screen; any other status just shows the server
                // message so the user can retry.
                if (responseStatus.equals("1")) {
                    setResult(
                            Activity.RESULT_OK,
                            new Intent(RTToRTTransferPayment.this, RTToRTTransfer.class)
                    );
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request is sent only when the PIN screen returns RESULT_OK with a true "Status"
        // extra; a cancel leaves the form as it was. The retailer id and remark are encrypted
        // here, and FormUtils.putField adds the amount under "amount". All values are read at this
        // moment, not when the transfer was tapped.
        if (requestCode == 9874 && resultCode == Activity.RESULT_OK
                && data != null && data.getBooleanExtra("Status", false)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("retailer_id", AppUtils.encryptAes(retailerId));
            FormUtils.putField(amountField, params, "amount");
            params.put("remark", AppUtils.encryptAes(remarkField.getText().toString().trim()));

            new ApiRequestTask(
                    RTToRTTransferPayment.this,
                    RTToRTTransferPayment.this,
                    ApiUrls.transferUrl,
                    params,
                    RTToRTTransferPayment.this,
                    true
            ).start();
        }
    }

    @Override
    public final void onBalanceUpdated(String balance, String lastBalanceTime) {
        // This text is the value onTransferClick parses as the available balance, so each update
        // changes the limit.
        balanceView.setText(balance);
    }
}
