/*
 * Collects an email address and runs it through a chain of server calls before handing off to the
 * next sign-up step. A click validates the address and posts it to the check-email endpoint.
 * onResponse then uses requestState to tell which call answered, so each request sets requestState
 * before it is sent. A check-email status of 2 leads to a verification-status lookup. That lookup
 * either requests an email OTP and opens CustomerVerifyEmailOTP, or skips the OTP and moves
 * straight on. isNewRegistration decides whether the outcome is returned as an activity result or
 * opens Registration.
 */
package com.zalneren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequestTask;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.FormUtils;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

public class CustomerEmailVerification extends BaseActivity implements ApiResponseListener{

    public EditText emailInput;
    public Button submitButton;

    /**
     * Mobile number and refer code passed in by the caller. Both stay empty unless the launching
     * intent carries both extras, and both are forwarded unchanged to the next screens.
     */
    public String mobileNumber = "";
    /**
     * Tracks which request is outstanding. The three state constants below are the only values
     * onResponse acts on, and 0 matches none of them, so a reply that arrives before any send is
     * ignored.
     */
    public Integer requestState = 0;
    public final Integer stateVerifyOtp = 3;
    public final Integer stateSendEmail = 4;
    public final Integer stateAfterVerify = 1;
    public String referCode = "";
    /**
     * When true, the flow ends by returning a result to the caller instead of opening
     * Registration.
     */
    public Boolean isNewRegistration = false;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one used when CustomerVerifyEmailOTP is started for a result, so
        // this handles its successful return.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Intent returnIntent = new Intent(CustomerEmailVerification.this, VerifyMobileOTPNormal.class);
                // Passes the confirmed email up to this activity's own caller, so a successful
                // email OTP in the child closes both screens in turn.
                returnIntent.putExtra("EmailID", emailInput.getText().toString().trim());
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_email_verification);

        emailInput = findViewById(R.id.emailInput);

        submitButton = findViewById(R.id.cmnMainButton);

        //Intent Data
        Intent intentData = getIntent();
        // ReferCode is read only together with MobileNumber. If either extra is missing, both
        // fields and isNewRegistration keep their defaults.
        if(intentData.hasExtra("MobileNumber") && intentData.hasExtra("ReferCode")) {
            mobileNumber = intentData.getStringExtra("MobileNumber");
            referCode = intentData.getStringExtra("ReferCode");

            if(intentData.hasExtra("isNewRegistration")) {
                isNewRegistration = intentData.getBooleanExtra("isNewRegistration", false);
            }
        }

        submitButton.setText(R.string.btn_submit);

        ViewUtils.applyStyle(submitButton);

    }

    //Click on Send Button
    public void onSendClick(View view){
        Boolean dataValid;

        //Checking Validation
        if(FormUtils.textEquals(emailInput, "")){
            dataValid = false;
            emailInput.setError(getResources().getString(R.string.err_invalid_email));
            emailInput.requestFocus();
        }else{
            dataValid = (FormUtils.textEquals(emailInput, "") || Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString().trim()).matches());
            if(!dataValid){
                emailInput.setError(getResources().getString(R.string.err_valid_email));
                emailInput.requestFocus();
            }
        }

        if(dataValid){
            HashMap<String, String> postParam = new HashMap<>();
            FormUtils.putText(emailInput, postParam, "email");

            // Set before sending so the reply is routed to the check-email branch of onResponse.
            requestState = stateSendEmail;
            ApiRequestTask apiRequestTask = new ApiRequestTask(this, this, ApiConfig.checkEmail, postParam,  this, true);
            apiRequestTask.sendRequest();
        }
    }

    @Override
    public void onResponse(String response, boolean postExecuteFlag) {
        // Only replies delivered with postExecuteFlag false are handled; a true flag falls through
        // with no action.
        if(!postExecuteFlag){

            // Send-email-OTP reply. On status 1 the server's reference_number is handed to the OTP
            // screen, which posts it back when verifying the code.
            if(requestState.compareTo(stateVerifyOtp) == 0) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    if(jsonResponse.getString("status").equals("1")){
                        String reference_number = jsonResponse.getString("reference_number");

                        Intent otpVerification = new Intent(CustomerEmailVerification.this, CustomerVerifyEmailOTP.class);
                        otpVerification.putExtra("MobileNumber", mobileNumber);
                        otpVerification.putExtra("EmailID", emailInput.getText().toString().trim());
                        otpVerification.putExtra("reference_number", reference_number);
                        otpVerification.putExtra("ReferCode", referCode);
                        otpVerification.putExtra("isNewRegistration", isNewRegistration);

                        // New registrations start the OTP screen for a result with code 1 and stay
                        // open to receive it in onActivityResult. Otherwise this screen closes and
                        // the OTP screen carries on alone.
                        if(isNewRegistration){
                            startActivityForResult(otpVerification, 1);
                        }else{
                            startActivity(otpVerification);
                            finish();
                        }
                    }else{
                        AppUtils.showToast(this, jsonResponse.getString("message"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if(requestState.compareTo(stateSendEmail) == 0) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    if(jsonResponse.getString("status").equals("2")){
                        requestState = stateAfterVerify;
                        ApiRequestTask apiRequestTask = new ApiRequestTask(this, this, ApiConfig.verificationStatus, new HashMap<>(),  this, true);
                        apiRequestTask.sendRequest();
                    }else{
                        AppUtils.showToast(this, jsonResponse.getString("message"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if(requestState.compareTo(stateAfterVerify) == 0) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    if(jsonResponse.getString("status").equals("1")){

                        JSONObject dataObject = jsonResponse.getJSONObject("data");
                        // Defaults to 1, so a data object without email_verification is treated as
                        // needing an OTP.
                        String emailVerificationStatus = "1";
                        if(dataObject.has("email_verification")) {
                            emailVerificationStatus = dataObject.getString("email_verification");
                        }

                        // Value 1 sends an OTP to the entered email; any other value skips the OTP
                        // step entirely.
                        if(emailVerificationStatus.equals("1")){
                            HashMap<String, String> postParam = new HashMap<>();
                            FormUtils.putText(emailInput, postParam, "email");

                            requestState = stateVerifyOtp;
                            ApiRequestTask apiRequestTask = new ApiRequestTask(this, this, ApiConfig.sendEmailOtp, postParam,  this, true);
                            apiRequestTask.sendRequest();
                        }else{

                            if(isNewRegistration){

                                Intent mobileVerification = new Intent(CustomerEmailVerification.this, VerifyMobileOTPNormal.class);
                                mobileVerification.putExtra("EmailID", emailInput.getText().toString().trim());
                                // Returns the email as this screen's result to the caller that
                                // started it for a new registration.
                                setResult(Activity.RESULT_OK, mobileVerification);

                            }else{

                                Intent mobileVerification = new Intent(CustomerEmailVerification.this, Registration.class);
                                mobileVerification.putExtra("MobileNumber", mobileNumber);
                                mobileVerification.putExtra("EmailID", emailInput.getText().toString().trim());
                                mobileVerification.putExtra("ReferCode", referCode);
                                startActivity(mobileVerification);

                            }
                            // Reached by both skip paths, so the screen closes whether it returned
                            // a result or opened Registration.
                            finish();
                        }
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
