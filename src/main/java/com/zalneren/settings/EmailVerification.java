/*
 * Drives a chain of three requests that checks an email address before registration, using
 * currentStep to tell onResponse which reply it is handling. onSendClick validates the address and
 * posts it to the check-email endpoint. A status "2" reply triggers an app-settings request, and
 * that reply decides whether an email OTP is sent or the user goes straight to MemberRegistration.
 * A successful OTP send opens VerifyEmailOTP with the mobile number, email and reference number,
 * and this screen finishes. Pressing send again restarts the chain from its first step.
 */
package com.zalneren.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.FormUtils;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

public class EmailVerification extends BaseActivity implements ApiResponseListener {
    public EditText emailInput;
    public Button submitButton;
    /**
     * Passed through from the launching intent to whichever screen follows; stays empty when the
     * extra is absent.
     */
    public String mobileNumber = "";
    /**
     * Starts at 0, which matches no step, so a reply arriving before the first send is ignored.
     */
    public Integer currentStep = 0;
    public final Integer stepSendEmail = 4;
    public final Integer stepVerifyOtp = 3;
    public final Integer stepCheckStatus = 1;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_email_verification);

        emailInput = findViewById(R.id.email);
        submitButton = findViewById(R.id.email_verify_button);

        Intent i = getIntent();
        if (i.hasExtra("MobileNumber")) {
            mobileNumber = i.getStringExtra("MobileNumber");
        }

        submitButton.setText(R.string.btn_send_otp);

        ViewUtils.applyStyle(submitButton);
    }

    /**
     * An empty field or a malformed address sets an error on the field and moves focus to it; only
     * an address that passes is sent.
     */
    public void onSendClick(View v) {
        Boolean validationSuccess;

        if (FormUtils.textEquals(emailInput, "")) {
            validationSuccess = false;
            emailInput.setError(getResources().getString(R.string.err_email_required));
            emailInput.requestFocus();
        } else if (!FormUtils.textEquals(emailInput, "")) {
            // The address is trimmed before it is matched against the platform email pattern, so
            // surrounding spaces do not fail validation.
            if (!Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString().trim()).matches()) {
                validationSuccess = false;
                emailInput.setError(getResources().getString(R.string.err_valid_email));
                emailInput.requestFocus();
            } else {
                validationSuccess = true;
            }
        } else {
            validationSuccess = true;
        }

        if (validationSuccess) {
            HashMap<String, String> postParams = new HashMap<>();
            FormUtils.putText(emailInput, postParams, "email");

            // The step is set before the request starts so that onResponse reads the reply as the
            // check-email result.
            currentStep = stepSendEmail;

            new ApiRequestTask(this, this, ApiUrls.CHECK_EMAIL,
                    postParams, this, true).execute();
        }
    }

    @Override
    public final void onResponse(String result, boolean isError) {
        if (!isError) {
            /***** OTP sent for email verification *****/
            if (currentStep.compareTo(stepVerifyOtp) == 0) {
                try {
                    JSONObject resultObject = new JSONObject(result);
                    String status = resultObject.getString("status");
                    if (status.equals("1")) {
                        String refNum = resultObject.getString("reference_number");

                        //Redirect to OTP Verification page
                        Intent objIntent = new Intent(this, VerifyEmailOTP.class);
                        objIntent.putExtra("MobileNumber", mobileNumber);
                        objIntent.putExtra("EmailID", emailInput.getText().toString().trim());
                        objIntent.putExtra("reference_number", refNum);
                        startActivity(objIntent);
                        // Finishing removes this screen, so going back from the OTP screen does
                        // not return here.
                        finish();
                    } else {
                        //Display Error Message
                        AppUtils.showToast(this, resultObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (currentStep.compareTo(stepSendEmail) == 0) {
                /***** Send email completed, now we need to check status *****/
                try {
                    JSONObject resultObject = new JSONObject(result);
                    String status = resultObject.getString("status");
                    // Here status "2", not "1", lets the chain continue; any other status shows
                    // the message and the chain stops at this step.
                    if (status.equals("2")) {
                        currentStep = stepCheckStatus;
                        new ApiRequestTask(this, this, ApiUrls.APP_SETTINGS,
                                new HashMap<String, String>(), this, true)
                                .execute();
                    } else {
                        //Display Error Message
                        AppUtils.showToast(this, resultObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (currentStep.compareTo(stepCheckStatus) == 0) {
                try {
                    JSONObject resultObject = new JSONObject(result);
                    String status = resultObject.getString("status");
                    if (status.equals("1")) {
                        JSONObject dataObject = resultObject.getJSONObject("data");
                        // A missing dt_email_verification key is treated as "1", so verification
                        // is required unless the settings say otherwise.
                        String emailVerStatus = (dataObject.has("dt_email_verification")) ? dataObject.getString("dt_email_verification") : "1";
                        if (emailVerStatus.equals("1")) {    //Email verification required
                            /***** Process for email verification *****/
                            HashMap<String, String> postParams = new HashMap<>();
                            FormUtils.putText(emailInput, postParams, "email");

                            /***** Send OTP process *****/
                            currentStep = stepVerifyOtp;

                            new ApiRequestTask(this, this, ApiUrls.SEND_EMAIL_OTP, postParams, this, true).execute();
                        } else {
                            // Any other value skips the OTP and opens registration directly with
                            // the trimmed email.
                            Intent intent = new Intent(this, MemberRegistration.class);
                            intent.putExtra("MobileNumber", mobileNumber);
                            intent.putExtra("EmailID", emailInput.getText().toString().trim());
                            startActivity(intent);
                            this.finish();
                        }
                    } else {
                        //Display Error Message
                        AppUtils.showToast(this, resultObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
