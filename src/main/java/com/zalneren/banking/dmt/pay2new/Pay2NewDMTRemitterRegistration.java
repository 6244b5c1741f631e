/*
 * Collects the remitter's name, pincode and city, checks them, and posts them with the mobile
 * number and referenceKey, all AES-encrypted, to the registration endpoint. The reply's status
 * either ends the screen or hands off to an OTP or KYC screen started for a result.
 * onActivityResult then passes a RESULT_OK from either one straight back to the caller. The fields
 * referenceKey and pidwadh carry state between the request, the reply and the next screen.
 */
package com.zalneren.banking.dmt.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalneren.R;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

/**
 * Registers a DMT remitter that the lookup did not know (status "3" of the remitter lookup), with
 * the MobileNumber, referenceKey and pidwadh extras. The registration reply says what comes next:
 * "1" registered, "4" the mobile OTP (Pay2NewDMTVerificationCode), "3" the remitter's biometric
 * eKYC (Pay2NewSenderKyc). Each ends with RESULT_OK, and the caller looks the remitter up again.
 */
public class Pay2NewDMTRemitterRegistration extends BaseActivity implements ApiResponseListener {

    public TextView mobileText;
    public EditText firstNameInput, lastNameInput, pincodeInput, cityInput;
    public Button registerButton;
    /**
     * Empty by default, so a missing extra is sent as an encrypted empty string rather than null;
     * the reply may replace referenceKey and pidwadh.
     */
    public String mobileNumber = "", referenceKey = "", pidwadh = "";

    @Override
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2new_dmt_remitter_registration);

        getActionBarHelper().setTitle(R.string.dmt_remitter_registration);
        getActionBarHelper().setHomeAsUpEnabled(true);

        mobileText = findViewById(R.id.remitter_mobile_text);
        firstNameInput = findViewById(R.id.remitter_first_name_input);
        lastNameInput = findViewById(R.id.remitter_last_name_input);
        pincodeInput = findViewById(R.id.remitter_pincode_input);
        cityInput = findViewById(R.id.remitter_city_input);
        registerButton = findViewById(R.id.remitter_register_button);

        Intent intent = getIntent();
        if (intent.hasExtra("MobileNumber")) mobileNumber = intent.getStringExtra("MobileNumber");
        if (intent.hasExtra("referenceKey")) referenceKey = intent.getStringExtra("referenceKey");
        if (intent.hasExtra("pidwadh")) pidwadh = intent.getStringExtra("pidwadh");
        mobileText.setText(mobileNumber);

        ViewUtils.preventDoubleClick(registerButton);
    }

    /**
     * Checks run in order and stop at the first failure, focusing that field: first name, then
     * last name, then a pincode of exactly six characters after trimming, so five or seven fail.
     * City is not checked and may be sent empty.
     */
    public void onRegisterClick(View view) {
        if (firstNameInput.getText().toString().trim().equals("")) {
            firstNameInput.setError(getResources().getString(R.string.fill_first_name));
            firstNameInput.requestFocus();
            return;
        }
        if (lastNameInput.getText().toString().trim().equals("")) {
            lastNameInput.setError(getResources().getString(R.string.fill_last_name));
            lastNameInput.requestFocus();
            return;
        }
        if (pincodeInput.getText().toString().trim().length() != 6) {
            pincodeInput.setError(getResources().getString(R.string.invalid_pincode));
            pincodeInput.requestFocus();
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", AppUtils.encryptAes(mobileNumber));
        params.put("firstName", AppUtils.encryptAes(firstNameInput.getText().toString().trim()));
        params.put("lastName", AppUtils.encryptAes(lastNameInput.getText().toString().trim()));
        params.put("pincode", AppUtils.encryptAes(pincodeInput.getText().toString().trim()));
        params.put("city", AppUtils.encryptAes(cityInput.getText().toString().trim()));
        params.put("referenceKey", AppUtils.encryptAes(referenceKey));
        new ApiRequestTask(this, this, ApiUrls.REGISTER_REMITTER, params, this, true).execute();
    }

    @Override
    public final void onResponse(String response, boolean isError) {
        // A failed request does nothing, and the form stays filled for another try.
        if (isError) return;
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");
            AppUtils.showToast(this, message);
            // A reply with data replaces referenceKey and pidwadh, falling back to the current
            // value for a missing key, so the OTP or KYC screen gets the server's latest pair.
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                referenceKey = data.optString("referenceKey", referenceKey);
                pidwadh = data.optString("pidwadh", pidwadh);
            }
            // Any status other than 1, 4 or 3 only shows the toast and leaves the form open.
            if (status.equals("1")) {
                setResult(RESULT_OK, new Intent());
                finish();
            } else if (status.equals("4")) {
                Intent intent = new Intent(this, Pay2NewDMTVerificationCode.class);
                intent.putExtra("referenceKey", referenceKey);
                intent.putExtra("isMobileVerification", true);
                intent.putExtra("pidwadh", pidwadh);
                // Request codes 1234 (OTP) and 1235 (KYC) are the ones matched in
                // onActivityResult.
                startActivityForResult(intent, 1234);
            } else if (status.equals("3")) {
                Intent intent = new Intent(this, Pay2NewSenderKyc.class);
                intent.putExtra("mobileNumber", mobileNumber);
                intent.putExtra("referenceKey", referenceKey);
                intent.putExtra("pidwadh", pidwadh);
                startActivityForResult(intent, 1235);
            }
        } catch (Exception e) {
            // A reply missing status or message throws before the toast, so nothing is shown and
            // nothing changes.
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed OTP or KYC screen leaves this one open, so the user can register
        // again or back out without a result.
        if ((requestCode == 1234 || requestCode == 1235) && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
