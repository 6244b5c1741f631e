/*
 * Collects a ten-digit mobile number and walks it through server checks, ending at either a phone
 * OTP screen or the email step. onCreate closes the screen at once when a stored login is present,
 * either a username with an authorization token or a social email with an auth token. A click
 * validates the number and posts it to the check-mobile endpoint. onResponse dispatches on
 * requestState, which each request sets before sending. A check-mobile status of 2 triggers a
 * verification-status lookup, and its mobile_verification flag chooses between requesting an SMS
 * OTP and opening CustomerEmailVerification.
 */
package com.zalneren;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequestTask;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.FormUtils;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

public class CustomerMobileVerification extends BaseActivity implements ApiResponseListener{

    public EditText mobileInput;
    public Button submitButton;


    /**
     * Identifies the outstanding request for onResponse. 0 matches none of the three states, so
     * replies before the first send are ignored.
     */
    public Integer requestState = 0;
    public final Integer stateSendOtp = 2;
    public final Integer stateVerifyEmail = 3;
    public final Integer stateVerifyOtp = 1;
    /**
     * Always empty here, yet still sent as the ReferCode extra, because CustomerEmailVerification
     * reads its extras only when ReferCode is present alongside MobileNumber.
     */
    public final String referCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_mobile_verification);

        mobileInput = findViewById(R.id.mobileInput);

        submitButton = findViewById(R.id.cmnMainButton);

        LinearLayout logoView = findViewById(R.id.logoView);
        TextView socialLabel = findViewById(R.id.socialLabel);

        SharedPreferences pref = CustomerMobileVerification.this.getSharedPreferences("login_pref", MODE_PRIVATE);
        SharedPreferences social_pref = CustomerMobileVerification.this.getSharedPreferences("google_login_pref", MODE_PRIVATE);
        // finish() does not end onCreate, so the button below is still set up before the activity
        // closes.
        if(pref.contains("username") && pref.contains("authorization_token")){
            finish();
        }else if(social_pref.contains("email") && social_pref.contains("auth_token")){
            finish();
        }

        submitButton.setText(R.string.btn_submit);

        ViewUtils.applyStyle(submitButton);
    }

    //Click on Send Button
    public void onSendClick(View view){
        Boolean dataValid;

        //Checking Validation
        if(FormUtils.textEquals(mobileInput, "")){
            dataValid = false;
            mobileInput.setError(getResources().getString(R.string.err_invalid_mobile));
            mobileInput.requestFocus();
        }else{
            // After the empty check, the trimmed text must be exactly 10 characters and also pass
            // AppUtils.isValidMobileNumber. For example, a 9-digit entry fails on length before
            // that helper runs.
            dataValid = (mobileInput.getText().toString().trim().length() == 10 && AppUtils.isValidMobileNumber(mobileInput.getText().toString().trim()));
            if(!dataValid){
                mobileInput.setError(getResources().getString(R.string.err_valid_mobile));
                mobileInput.requestFocus();
            }
        }

        if(dataValid){

            HashMap<String, String> postParam = new HashMap<>();
            FormUtils.putText(mobileInput, postParam, "mobile");

            // Routes the check-mobile reply to the first branch of onResponse.
            requestState = stateSendOtp;
            ApiRequestTask apiRequestTask = new ApiRequestTask(this, this, ApiConfig.checkMobile, postParam,  this, true);
            apiRequestTask.sendRequest();
        }
    }

    @Override
    public void onResponse(String response, boolean postExecuteFlag) {
        // Replies flagged with postExecuteFlag true are ignored.
        if(!postExecuteFlag){
            // Check-mobile reply. Only status 2 continues, to a verification-status request with
            // no parameters; anything else shows the server message.
            if(requestState.compareTo(stateSendOtp) == 0) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    if(jsonResponse.getString("status").equals("2")){
                        requestState = stateVerifyEmail;
                        ApiRequestTask apiRequestTask = new ApiRequestTask(this, this, ApiConfig.verificationStatus, new HashMap<>(),  this, true);
                        apiRequestTask.sendRequest();
                    }else{
                        AppUtils.showToast(this, jsonResponse.getString("message"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if(requestState.compareTo(stateVerifyEmail) == 0) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    if(jsonResponse.getString("status").equals("1")){

                        JSONObject dataObject = jsonResponse.getJSONObject("data");
                        // Defaults to 1, so a missing mobile_verification key leads to the OTP
                        // request.
                        String mobileVerificationStatus = "1";
                        if(dataObject.has("mobile_verification")) {
                            mobileVerificationStatus = dataObject.getString("mobile_verification");
                        }

                        // Value 1 asks the server to send an SMS OTP. Any other value hands the
                        // number to the email step without an OTP. That screen is opened without
                        // isNewRegistration, so it continues toward Registration rather than
                        // returning a result.
                        if(mobileVerificationStatus.equals("1")){
                            HashMap<String, String> postParam = new HashMap<>();
                            FormUtils.putText(mobileInput, postParam, "mobile");

                            requestState = stateVerifyOtp;
                            ApiRequestTask apiRequestTask = new ApiRequestTask(this, this, ApiConfig.sendMobileOtp, postParam,  this, true);
                            apiRequestTask.sendRequest();
                        }else{
                            Intent emailVerification = new Intent(CustomerMobileVerification.this, CustomerEmailVerification.class);
                            emailVerification.putExtra("MobileNumber", mobileInput.getText().toString().trim());
                            emailVerification.putExtra("ReferCode", referCode);
                            startActivity(emailVerification);
                            finish();
                        }
                    }else{
                        AppUtils.showToast(this, jsonResponse.getString("message"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if(requestState.compareTo(stateVerifyOtp) == 0) {
                // Send-OTP reply. Status 1 opens VerifyMobileOTPNormal with the server's
                // reference_number and isRegistration set to true, then closes this screen.
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    if(jsonResponse.getString("status").equals("1")){
                        String reference_number = jsonResponse.getString("reference_number");

                        Intent otpVerification = new Intent(CustomerMobileVerification.this, VerifyMobileOTPNormal.class);
                        otpVerification.putExtra("MobileNumber", mobileInput.getText().toString().trim());
                        otpVerification.putExtra("ReferCode", referCode);
                        otpVerification.putExtra("reference_number", reference_number);
                        otpVerification.putExtra("isRegistration", true);
                        startActivity(otpVerification);
                        finish();
                    }else{
                        AppUtils.showToast(this, jsonResponse.getString("message"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

    }
}
