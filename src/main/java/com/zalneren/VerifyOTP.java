/*
 * Verifies a mobile number through phone authentication: onCreate starts verification for the
 * intent's number, the user types the SMS code on the in-app keyboard, and verifyCode builds a
 * credential from verificationId and the code and signs in through FirebaseAuth. The same
 * callbacks object serves the first request and every resend. verificationId and resendToken are
 * public and are not assigned by this class's own methods, so they stay null until set. The
 * sign-in outcome goes to the completion listener registered in verifyCode.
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

import unnamed.TaggedHolder;
import unnamed.AppUtils;
import unnamed.MultiCallbackAdapter;
import unnamed.TouchActionListener;
import unnamed.PhoneCredential;
import unnamed.PhoneVerificationCallbacks;
import unnamed.ResendToken;
import unnamed.PhoneOtpCompletionListener;
import unnamed.ViewUtils;
import unnamed.SubmitListener;
import unnamed.BaseActivity;

public class VerifyOTP extends BaseActivity implements SubmitListener {

    public InAppKeyboard keyboard;
    public String phoneNumber = "";
    public FirebaseAuth auth;
    public PhoneVerificationCallbacks verificationCallbacks;
    public String verificationId;
    public ResendToken resendToken;
    public OtpView otpView;
    public LinearLayout timerLayout;
    public TextView resendText;
    public TextView timerText;
    /**
     * Set true only after verifyPhoneNumber returns without throwing; kept across recreation by
     * onSaveInstanceState and onRestoreInstanceState.
     */
    public boolean verifyInProgress = false;
    public final Long timeoutMillis = 60000L;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);

        if (savedInstanceState != null) {
            // Restores verifyInProgress before the intent is handled; Android calls
            // onRestoreInstanceState again after onStart, which sets the same value.
            onRestoreInstanceState(savedInstanceState);
        }

        keyboard = findViewById(R.id.keyboard);
        otpView = findViewById(R.id.otpView);
        resendText = findViewById(R.id.resendText);
        timerLayout = findViewById(R.id.timerLayout);
        timerText = findViewById(R.id.timer_txt);
        auth = FirebaseAuth.getInstance();

        // Built once so the first request and every resend report to the same callbacks.
        verificationCallbacks = new PhoneVerificationCallbacks(this, 3);

        Intent intent = this.getIntent();
        if (intent.hasExtra("MobileNumber")) {
            phoneNumber = intent.getStringExtra("MobileNumber");

            // An empty or null number only shows a toast; no verification starts.
            if (TextUtils.isEmpty(phoneNumber)) {
                AppUtils.showToast(this, getResources().getString(R.string.phoneNumber_required_message));
            } else {
                try{
                    // A fixed prefix is prepended here and in onResendCodeClick, so both requests
                    // use the same full number.
                    String phoneNumberWithCode = "+91" + phoneNumber;
                    TaggedHolder.createDefault().verifyPhoneNumber(phoneNumberWithCode, this, verificationCallbacks);
                    // Set after the call, so a throw leaves it false.
                    verifyInProgress = true;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        ViewUtils.applyStyle(resendText);
        otpView.setOnTouchListener(new TouchActionListener(11));
        InputConnection inputConnection = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(inputConnection);
        keyboard.setSubmitListener(this);
        otpView.setOtpCompletionListener(new PhoneOtpCompletionListener(this));
    }

    public void onResendCodeClick(View v) {
        String phoneNumberWithCode = "+91" + phoneNumber;
        // Passes the resend token held at this moment, which is null until something sets it.
        ResendToken otpToken = resendToken;
        try {
            TaggedHolder.createDefault().verifyPhoneNumberWithCallback(phoneNumberWithCode, this, verificationCallbacks, otpToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("key_verify_in_progress", verifyInProgress);
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        verifyInProgress = bundle.getBoolean("key_verify_in_progress");
    }

    public final void verifyCode() {
        Boolean isFormValid = true;
        // The same checks as the other OTP screens: an empty entry or one not exactly 6 characters
        // gets a toast and no sign-in is attempted.
        if (otpView.getText().toString().trim().equals("")) {
            isFormValid = false;
            AppUtils.showToast(this, getResources().getString(R.string.error_invalid_otp));
            otpView.requestFocus();
        } else if (otpView.getText().toString().trim().length() != 6) {
            isFormValid = false;
            AppUtils.showToast(this, getResources().getString(R.string.error_invalid_otp));
            otpView.requestFocus();
        }
        if (isFormValid) {
            String verificationId = this.verificationId;
            String code = otpView.getText().toString().trim();
            PhoneCredential credential;
            try{
                // An exception here shows the generic error toast, while one from
                // signInWithCredential below is only printed.
                credential = PhoneCredential.create(verificationId, code);
                try{
                    // The listener is registered with this activity as its first argument; the
                    // sign-in outcome is handled there, not in this method.
                    auth.signInWithCredential(credential).addOnCompleteListener(this,
                        new MultiCallbackAdapter(this, 7));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }catch (Exception e){
                e.printStackTrace();
                AppUtils.showToast(this, getResources().getString(R.string.something_went_wrong));
            }
        }
    }

    @Override
    public final void onSubmit() {
        verifyCode();
    }
}
