/*
 * Verifies a phone number through Firebase phone authentication, using a code typed on an in-app
 * keyboard. onCreate restores the in-progress flag and reads the mobile number and refer code.
 * When the number is non-empty, it starts verification for it with a +91 prefix through
 * PhoneAuthHelper and the shared verificationCallbacks. A keyboard submit runs verifyOtp, which
 * builds a PhoneCredential from verificationId and the six-digit code and signs in with
 * FirebaseAuth; a TaskCompleteListener receives the outcome. Resends reuse the same callbacks
 * together with resendToken.
 */
package com.zalneren;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.views.InAppKeyboard;
import com.google.firebase.auth.FirebaseAuth;
import com.mukesh.OtpView;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DispatchHolder;
import unnamed.SubmitListener;
import unnamed.TouchActionListener;
import unnamed.PhoneAuthHelper;
import unnamed.PhoneCredential;
import unnamed.PhoneVerificationCallbacks;
import unnamed.ResendToken;
import unnamed.TaskCompleteListener;
import unnamed.ViewUtils;

public class CustomerVerifyMobileOTP extends BaseActivity  implements SubmitListener{

    public static int defaultFlag;
    public InAppKeyboard keyboard;
    public OtpView otpView;

    public LinearLayout resendLayout;
    public TextView headingText, timerText;
    public FirebaseAuth firebaseAuth;
    public String verificationId;
    public ResendToken resendToken;
    public PhoneVerificationCallbacks verificationCallbacks;

    public String mobileNumber = "";
    public final Long resendIntervalMillis = 60000L;
    /**
     * Kept across recreation through the key_verify_in_progress bundle entry, and set true once a
     * verification request has gone out without throwing.
     */
    public boolean verifyInProgress = false;
    public String referCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_verify_mobile_otp);

        // Restores verifyInProgress from the saved state before the rest of setup runs.
        if(savedInstanceState != null){
            onRestoreInstanceState(savedInstanceState);
        }

        keyboard = findViewById(R.id.keyboard);
        otpView = findViewById(R.id.otpView);
        resendLayout = findViewById(R.id.linearLayout8);
        headingText = findViewById(R.id.resendLabel);
        timerText = findViewById(R.id.timerLabel);

        //Firebase
        firebaseAuth = FirebaseAuth.getInstance();

        //Phone Auth Callbacks
        verificationCallbacks = new PhoneVerificationCallbacks(CustomerVerifyMobileOTP.this, 0);

        //Intent Data
        Intent intentData = getIntent();
        // Verification starts only when both extras exist, and an empty number shows the no-mobile
        // toast instead.
        if(intentData.hasExtra("MobileNumber") && intentData.hasExtra("ReferCode")) {
            mobileNumber = intentData.getStringExtra("MobileNumber");
            referCode = intentData.getStringExtra("ReferCode");

            try {

                if(TextUtils.isEmpty(mobileNumber)){
                    AppUtils.showToast(this, getResources().getString(R.string.no_mobile_no));
                }else{
                    String phoneNumber = mobileNumber;

                    PhoneAuthHelper phoneAuthHelper = PhoneAuthHelper.createDefault();
                    // +91 is prepended to the stored number. If this call throws, the exception is
                    // logged and verifyInProgress is not set.
                    phoneAuthHelper.verifyPhoneNumber("+91" + phoneNumber, CustomerVerifyMobileOTP.this, verificationCallbacks);
                    verifyInProgress = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ViewUtils.applyStyle(headingText);

        otpView.setOnTouchListener(new TouchActionListener(3));
        InputConnection inputConnection = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(inputConnection);
        keyboard.setSubmitListener(this);

        otpView.setOtpCompletionListener(new DispatchHolder(CustomerVerifyMobileOTP.this, 10));
    }

    public final void verifyOtp(){
        Boolean dataValid;

        //Checking Validation
        if(otpView.getText().toString().trim().equals("")){
            dataValid = false;
            AppUtils.showToast(this, getResources().getString(R.string.err_invalid_otp));
            otpView.requestFocus();
        }else{
            // Exactly six trimmed characters are required; shorter or longer codes show the
            // invalid-OTP toast.
            dataValid = otpView.getText().toString().trim().length() == 6;
            if(!dataValid){
                AppUtils.showToast(this, getResources().getString(R.string.err_invalid_otp));
                otpView.requestFocus();
            }
        }

        if(dataValid){
            String verifyCode = verificationId;
            String enteredOtp = otpView.getText().toString().trim();

            try {
                // Building the phone credential from the entered code
                PhoneCredential credential = PhoneCredential.create(verifyCode, enteredOtp);

                try {
                    // The completion listener is scoped to this activity. An exception thrown by
                    // the sign-in call itself is only logged, with no toast.
                    firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new TaskCompleteListener(CustomerVerifyMobileOTP.this, 10));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(this, getResources().getString(R.string.something_went_wrong));
            }
        }
    }

    @Override
    public void onSubmit() {
        verifyOtp();
    }

    //Click on Resend Code Link -> Resend Code PhoneNumber
    public void onResendCodeClick(View view){
        String phoneNumber = mobileNumber;
        ResendToken forcingResendingToken = resendToken;

        try {
            PhoneAuthHelper phoneAuthHelper = PhoneAuthHelper.createDefault();
            // Sends the same number and callbacks as the first request, plus resendToken.
            phoneAuthHelper.verifyPhoneNumberWithCallback("+91" + phoneNumber, CustomerVerifyMobileOTP.this, verificationCallbacks, forcingResendingToken);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        verifyInProgress = savedInstanceState.getBoolean("key_verify_in_progress");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored under the same key that onRestoreInstanceState reads.
        outState.putBoolean("key_verify_in_progress", verifyInProgress);
    }

}
