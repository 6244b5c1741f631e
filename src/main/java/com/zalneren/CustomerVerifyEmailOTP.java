/*
 * Lets the user type a six-digit email OTP on an in-app keyboard and checks it with the server,
 * with a timed resend option. onCreate reads the mobile number, email, refer code and reference
 * number from the intent. It then starts the resend countdown and wires the keyboard to the
 * OtpView's input connection. A keyboard submit runs verifyOtp, which posts the encoded code,
 * reference number and email; a resend posts the email again and replaces referenceNumber.
 * requestState tells onResponse which of the two calls answered, and a verified code either
 * returns RESULT_OK or opens Registration.
 */
package com.zalneren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.views.InAppKeyboard;
import com.mukesh.OtpView;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequestTask;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.SubmitListener;
import unnamed.TouchActionListener;
import unnamed.OtpCountDownTimer;
import unnamed.ApiResponseListener;
import unnamed.TypedHolder;
import unnamed.ViewUtils;

public class CustomerVerifyEmailOTP extends BaseActivity  implements SubmitListener, ApiResponseListener{

    public static int activeFlag;
    public InAppKeyboard keyboard;
    public OtpView otpView;

    public LinearLayout resendLayout;
    public TextView resendLink, timerText;

    public String mobileNumber = "";
    public String referenceNumber = "";
    public String email = "";
    public final Long resendIntervalMillis = 60000L;
    public String referCode = "";
    /**
     * Stays null unless the isNewRegistration extra is present, which is why the success branch
     * compares against Boolean.TRUE instead of unboxing it.
     */
    public Boolean isNewRegistration;

    public Integer requestState = 0;
    public final Integer stateResend = 1;
    public final Integer stateVerify = 2;

    /**
     * Hides the resend link and shows the countdown layout for resendIntervalMillis (60000 ms).
     * Runs on create and again after each successful resend.
     */
    public final void startResendTimer(){
        resendLink.setVisibility(View.GONE);
        resendLayout.setVisibility(View.VISIBLE);

        new OtpCountDownTimer(CustomerVerifyEmailOTP.this, resendIntervalMillis, 0).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_verify_email_otp);

        keyboard = findViewById(R.id.keyboard);
        otpView = findViewById(R.id.otpView);
        resendLayout = findViewById(R.id.linearLayout8);
        resendLink = findViewById(R.id.resendLabel);

        timerText = findViewById(R.id.timerLabel);

        //Intent Data
        Intent intentData = getIntent();
        // All four extras must be present. If any is missing, every field keeps its empty default
        // and isNewRegistration stays null.
        if(intentData.hasExtra("MobileNumber") && intentData.hasExtra("reference_number") && intentData.hasExtra("EmailID") && intentData.hasExtra("ReferCode")) {
            mobileNumber = intentData.getStringExtra("MobileNumber");
            referenceNumber = intentData.getStringExtra("reference_number");
            email = intentData.getStringExtra("EmailID");
            referCode = intentData.getStringExtra("ReferCode");
            if(intentData.hasExtra("isNewRegistration")){
                isNewRegistration = intentData.getBooleanExtra("isNewRegistration", false);
            }
        }

        // Setting Timer
        timerText.setText("60");
        startResendTimer();

        ViewUtils.applyStyle(resendLink);

        otpView.setOnTouchListener(new TouchActionListener(2));
        // The custom keyboard writes into the OtpView through this input connection and reports a
        // submit back to onSubmit.
        InputConnection inputConnection = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(inputConnection);
        keyboard.setSubmitListener(this);

        otpView.setOtpCompletionListener(new TypedHolder((Object) CustomerVerifyEmailOTP.this, 9));
    }

    public final void verifyOtp(){
        Boolean dataValid;

        //Checking Validation
        if(otpView.getText().toString().trim().equals("")){
            dataValid = false;
            AppUtils.showToast(this, getResources().getString(R.string.err_invalid_otp));
            otpView.requestFocus();
        }else{
            // The trimmed code must be exactly six characters. For example, "12345" shows the
            // invalid-OTP toast and sends nothing.
            dataValid = otpView.getText().toString().trim().length() == 6;
            if(!dataValid){
                AppUtils.showToast(this, getResources().getString(R.string.err_invalid_otp));
                otpView.requestFocus();
            }
        }

        if(dataValid){
            HashMap<String, String> postParam = new HashMap<>();
            // Each value goes through AppUtils.encode. referenceNumber is the latest one, since
            // every successful resend replaces it.
            postParam.put("otp", AppUtils.encode(otpView.getText().toString().trim()));
            postParam.put("reference_number", AppUtils.encode(referenceNumber));
            postParam.put("email", AppUtils.encode(email));

            requestState = stateVerify;
            ApiRequestTask apiRequestTask = new ApiRequestTask(this, this, ApiConfig.verifyEmailOtp, postParam,  this, true);
            apiRequestTask.sendRequest();
        }
    }

    @Override
    public void onSubmit() {
        verifyOtp();
    }

    //Click on Resend Code Link -> Resend Code
    public void onResendCodeClick(View view){
        // A resend calls the send-email-OTP endpoint again with only the email, and its reply is
        // handled by the stateResend branch.
        HashMap<String, String> postParam = new HashMap<>();
        postParam.put("email", AppUtils.encode(email));

        requestState = stateResend;
        ApiRequestTask apiRequestTask = new ApiRequestTask(this, this, ApiConfig.sendEmailOtp, postParam, CustomerVerifyEmailOTP.this, true);
        apiRequestTask.sendRequest();
    }

    @Override
    public void onResponse(String response, boolean postExecuteFlag) {
        // Replies with postExecuteFlag true are ignored.
        if(!postExecuteFlag){
            if(requestState.compareTo(stateResend) == 0) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // A successful resend replaces referenceNumber, so the next verification is
                    // checked against the newest code, and restarts the countdown.
                    if(jsonResponse.getString("status").equals("1")){
                        referenceNumber = jsonResponse.getString("reference_number");
                        startResendTimer();
                    }else{
                        AppUtils.showToast(this, jsonResponse.getString("message"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if(requestState.compareTo(stateVerify) == 0) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    if(jsonResponse.getString("status").equals("1")){
                        // For a new registration the result goes back to
                        // CustomerEmailVerification, whose onActivityResult for request code 1
                        // passes the email further up. Otherwise Registration opens with the
                        // collected details.
                        if(Boolean.TRUE.equals(isNewRegistration)){
                            Intent returnIntent = new Intent(CustomerVerifyEmailOTP.this, CustomerEmailVerification.class);
                            setResult(Activity.RESULT_OK,returnIntent);
                        }else{

                            Intent mobileVerification = new Intent(CustomerVerifyEmailOTP.this, Registration.class);
                            mobileVerification.putExtra("MobileNumber", mobileNumber);
                            mobileVerification.putExtra("EmailID", email);
                            mobileVerification.putExtra("ReferCode", referCode);
                            startActivity(mobileVerification);
                        }
                        // Both success paths close this screen.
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
