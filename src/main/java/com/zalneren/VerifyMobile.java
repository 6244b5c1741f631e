/*
 * Asks for a ten-digit mobile number, checks it with the server and, if accepted, asks the server
 * to send an OTP to it, then opens VerifyMobileOTPNormal in its forgot-password mode. The two
 * requests run in sequence: onSendClick sends the check, and onResponse sends the OTP request
 * itself after a successful check reply. requestStep records which request is in flight so
 * onResponse can route each reply.
 */
package com.zalneren;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.ApiRequestTask;
import unnamed.AppUtils;
import unnamed.FormUtils;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;
import unnamed.BaseActivity;

public class VerifyMobile extends BaseActivity implements ApiResponseListener {
    public EditText mobileInput;
    public Button sendButton;
    /**
     * Read from the launching intent; when true the check request carries an extra encrypted
     * is_deactive_user value of "1".
     */
    public Boolean isDeactiveUser = false;
    /**
     * Starts at 0, which matches neither step, so a reply arriving before onSendClick is ignored.
     */
    public Integer requestStep = 0;
    /**
     * These numbers are only labels compared in onResponse; STEP_VERIFY_OTP marks the OTP send
     * request, not a verification.
     */
    public final Integer STEP_CHECK_MOBILE = 2;
    public final Integer STEP_VERIFY_OTP = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);

        mobileInput = (EditText) findViewById(R.id.input_mobile);
        sendButton = (Button) findViewById(R.id.btn_send);

        Intent intent = this.getIntent();
        if(intent.hasExtra("is_deactive_user"))
            isDeactiveUser = intent.getBooleanExtra("is_deactive_user", false);

        ViewUtils.applyStyle(sendButton);
    }

    public void onSendClick(View v) {
        // Empty input fails here; otherwise the entry must be exactly 10 trimmed characters that
        // AppUtils.isValidMobileNumber also accepts, so a 9-digit entry gets the length error.
        boolean isFormValid = !FormUtils.textEquals(mobileInput, "");

        if (!isFormValid) {
            isFormValid = false;
            mobileInput.setError(getResources().getString(R.string.error_invalid_mobile));
            mobileInput.requestFocus();
        }
        else if (mobileInput.getText().toString().trim().length() != 10
                || !AppUtils.isValidMobileNumber(mobileInput.getText().toString().trim()))
        {
            isFormValid = false;
            mobileInput.setError(getResources().getString(R.string.error_invalid_mobile_length));
            mobileInput.requestFocus();
        }

        if (isFormValid) {
            HashMap<String, String> params = new HashMap<>();
            // The OTP request in onResponse reads the field again, so the number it uses is
            // whatever the field holds when the check reply arrives.
            FormUtils.putText(mobileInput, params, "mobile");
            if (isDeactiveUser) {
                params.put("is_deactive_user", AppUtils.encryptAes("1"));
            }
            // Set before sending so the reply is handled as the check result.
            requestStep = STEP_CHECK_MOBILE;
            (new ApiRequestTask(this, this, ApiUrls.checkMobile, params, this, true)).send();
        }
    }

    @Override
    public final void onResponse(String response, boolean requestFailed) {
        if (!requestFailed) {
            if (requestStep.compareTo(STEP_CHECK_MOBILE) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.getString("status").equals("1")) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("mobile", AppUtils.encryptAes(mobileInput.getText().toString().trim()));
                        // Switched before the request so its reply is read as the OTP send result.
                        requestStep = STEP_VERIFY_OTP;
                        (new ApiRequestTask(this, this, ApiUrls.sendMobileOtp, params, this, true)).send();
                    } else
                        AppUtils.showToast(this, jsonObject.getString("message"));

                } catch (Exception e) {
                    // Errors are only printed; no message is shown.
                    e.printStackTrace();
                }

            } else if (requestStep.compareTo(STEP_VERIFY_OTP) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.getString("status").equals("1")) {
                        // The reference number from this reply is passed on so the next screen can
                        // send it back with the code, and isForgotPassword makes that screen open
                        // ForgotPassword after a successful verify.
                        String referenceNumber = jsonObject.getString("reference_number");
                        Intent intent = new Intent(this, VerifyMobileOTPNormal.class);
                        intent.putExtra("MobileNumber", mobileInput.getText().toString().trim());
                        intent.putExtra("reference_number", referenceNumber);
                        intent.putExtra("isForgotPassword", true);
                        startActivity(intent);
                        // Finishing removes this screen, so going back from the next one does not
                        // return here.
                        finish();
                    } else
                        AppUtils.showToast(this, jsonObject.getString("message"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
