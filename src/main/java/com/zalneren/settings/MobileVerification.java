/*
 * Verifies a mobile number before a new member is registered, by running up to three chained
 * requests whose order is kept by requestType. onSendClick checks the number and the terms
 * checkbox, then asks the server about the number. A reply with status "2" leads to an
 * app-settings request, whose dt_mobile_verification flag decides the next step: send an OTP and
 * open the OTP screen, or skip straight to email verification. Each step stores the next tag in
 * requestType before sending, so onResponse always handles the reply to the latest request.
 */
package com.zalneren.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.zalneren.R;
import com.zalneren.VerifyMobileOTPNormal;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.ApiRequestTask;
import unnamed.AppUtils;
import unnamed.ClickListener;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;
import unnamed.DateUtils;
import unnamed.BaseActivity;

/**
 * Screen with a mobile field, a terms checkbox and a send button; it receives its own request
 * replies through onResponse.
 */
public class MobileVerification extends BaseActivity implements ApiResponseListener {
    public TextInputEditText mobileInput;
    public CheckBox termsCheckBox;
    public Button sendButton;

    /**
     * Starts at 0, which matches no tag, so replies that arrive before the first send are ignored.
     */
    public Integer requestType = 0;
    /**
     * Tags by sequence: sendOtpRequest for the mobile check, verifyRequest for the settings fetch,
     * and checkRequest for the OTP send.
     */
    public final Integer sendOtpRequest = 2, verifyRequest = 3, checkRequest = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dt_mobile_verification);

        mobileInput = findViewById(R.id.enter_mobile_input);
        sendButton = findViewById(R.id.send_otp_button);
        termsCheckBox = findViewById(R.id.terms);
        // Makes the text "Terms and Conditions" inside the checkbox label clickable, with
        // ClickListener handler 15; the span needs that exact text.
        Pair<String, ClickListener>[] listeners = new Pair[1];
        listeners[0] = new Pair("Terms and Conditions", new ClickListener(this, 15));
        AppUtils.setClickableSpans(termsCheckBox, listeners);
        sendButton.setText(R.string.verify);
        ViewUtils.setupViews(sendButton);
    }


    /**
     * The number must be non-empty, exactly 10 long and accepted by AppUtils.isValidMobileNumber,
     * and the terms must be accepted; the first failing check is reported.
     */
    public void onSendClick(View view) {
        Boolean bool = true;
        if (DateUtils.isEmpty(mobileInput, "")) {
            bool = false;
            mobileInput.setError(getResources().getString(R.string.fill_mobile_number));
            mobileInput.requestFocus();
        } else if (!(DateUtils.getLength(mobileInput) == 10 && AppUtils.isValidMobileNumber(mobileInput.getText().toString().trim()))) {
            bool = false;
            mobileInput.setError(getResources().getString(R.string.invalid_mobile_number));
            mobileInput.requestFocus();
        } else if (!termsCheckBox.isChecked()) {
            bool = false;
            AppUtils.showToast(this, getResources().getString(R.string.accept_terms_and_conditions_to_proceed));
        }
        if (bool) {
            HashMap<String, String> map = new HashMap();
            DateUtils.putIfNotEmpty(mobileInput, map, "mobile");
            requestType = sendOtpRequest;
            new ApiRequestTask(this, this, ApiUrls.checkMobileUrl, map, this, Boolean.TRUE).sendRequest();
        }
    }

    @Override
    public final void onResponse(String response, boolean err) {
        if (!err) {
            if (requestType.compareTo(sendOtpRequest) == 0) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String status = obj.getString("status");
                    // Only status "2" lets the flow continue; every other status, including "1",
                    // shows the server message.
                    if (status.equals("2")) {
                        requestType = verifyRequest;
                        new ApiRequestTask(this, this, ApiUrls.appSettingsUrl, new HashMap(), this, Boolean.TRUE).sendRequest();
                    } else {
                        AppUtils.showToast(this, obj.getString("message"));
                    }
                } catch (Exception e) { e.printStackTrace(); }
            } else if (requestType.compareTo(verifyRequest) == 0) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String status = obj.getString("status");
                    if (status.equals("1")) {
                        JSONObject data = obj.getJSONObject("data");
                        String token;
                        // If the settings carry no dt_mobile_verification key, it counts as "1",
                        // which means an OTP is required.
                        if (data.has("dt_mobile_verification")) {
                            token = data.getString("dt_mobile_verification");
                        } else {
                            token = "1";
                        }
                        if (token.equals("1")) {
                            HashMap<String, String> map = new HashMap();
                            DateUtils.putIfNotEmpty(mobileInput, map, "mobile");
                            requestType = checkRequest;
                            new ApiRequestTask(this, this, ApiUrls.sendMobileOtpUrl, map, this, Boolean.TRUE).sendRequest();
                        } else {
                            // Any flag value other than "1" skips the OTP and passes the number to
                            // EmailVerification.
                            Intent intent = new Intent(this, EmailVerification.class);
                            intent.putExtra("MobileNumber", mobileInput.getText().toString().trim());
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        AppUtils.showToast(this, obj.getString("message"));
                    }
                } catch (Exception e) { e.printStackTrace(); }
            } else if (requestType.compareTo(checkRequest) == 0) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String status = obj.getString("status");
                    if (status.equals("1")) {
                        String reference_number = obj.getString("reference_number");
                        Intent intent = new Intent(this, VerifyMobileOTPNormal.class);
                        intent.putExtra("MobileNumber", mobileInput.getText().toString().trim());
                        intent.putExtra("reference_number", reference_number);
                        // The OTP screen receives the number, the server's reference_number and
                        // isDTRegistration set to true, and this screen finishes so that back does
                        // not return here.
                        intent.putExtra("isDTRegistration", true);
                        startActivity(intent);
                        finish();
                    } else {
                        AppUtils.showToast(this, obj.getString("message"));
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        }
    }
}
