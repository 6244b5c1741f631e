/*
 * Verifies a mobile number with a code sent through phone verification, then signs in with
 * FirebaseAuth. onCreate restores saved state, looks up the views, and, when the Intent carries a
 * non-empty MobileNumber, starts verification for that number with a +91 prefix, using
 * PhoneVerificationCallbacks. A submit from the in-app keyboard, via onSubmit, runs verifyCode.
 * That method checks the code's length, builds a PhoneCredential from the stored verificationId
 * and the typed code, and passes the sign-in result to TaskCompleteListener. verifyInProgress and
 * verificationId are written to the saved-state Bundle so a recreated activity can still check a
 * code.
 */
package com.zalneren.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.R;
import com.zalneren.views.InAppKeyboard;
import com.google.firebase.auth.FirebaseAuth;
import com.mukesh.OtpView;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.OtpCompletionVerifier;
import unnamed.SubmitListener;
import unnamed.PhoneCredential;
import unnamed.PhoneVerificationCallbacks;
import unnamed.ResendToken;
import unnamed.TaskCompleteListener;
import unnamed.TaggedHolder;
import unnamed.TouchActionListener;
import unnamed.ViewUtils;

public class VerifyFirebaseMobileOTP extends BaseActivity implements SubmitListener {
    public InAppKeyboard keyboard;
    public OtpView otpView;
    public TextView resendButton,timerText;
    public LinearLayout timerLayout;
    public String mobileNumber = "";
    public final Long timeoutMillis = 60000L;
    public FirebaseAuth firebaseAuth;
    public PhoneVerificationCallbacks phoneCallbacks;
    /**
     * Combined with the typed code in verifyCode; this value is kept across recreation through the
     * saved-state keys below.
     */
    public String verificationId;
    /**
     * Passed to the resend call along with the same number and callbacks.
     */
    public ResendToken resendToken;
    public boolean verifyInProgress = false;
    public static final int STATE_NONE = 0;
    private static final String KEY_VERIFY_IN_PROGRESS = "key_verify_in_progress";
    private static final String KEY_VERIFICATION_ID = "key_verification_id";

    @Override
    public final void onSubmit() {
        verifyCode();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_firebase_mobile_otp_layout);

        if (savedInstanceState != null) {
            // Restored here, before the rest of onCreate runs, so the fields already hold their
            // saved values. Android also calls onRestoreInstanceState again after onStart.
            onRestoreInstanceState(savedInstanceState);
        }

        keyboard = findViewById(R.id.inapp_keyboard);
        otpView = findViewById(R.id.otp_view);
        timerLayout = findViewById(R.id.timer_layout);
        resendButton = findViewById(R.id.resend_button);
        timerText = findViewById(R.id.timer_text);

        firebaseAuth = FirebaseAuth.getInstance();
        phoneCallbacks = new PhoneVerificationCallbacks(this, 2);


        Intent intent = getIntent();
        if(intent.hasExtra("MobileNumber") )
        {
            mobileNumber = intent.getStringExtra("MobileNumber");
            try {
                if (!TextUtils.isEmpty(mobileNumber)) {
                    // The number is prefixed with +91, so a ten-digit local number becomes +91
                    // followed by those ten digits.
                    TaggedHolder.createDefault().verifyPhoneNumber("+91"+mobileNumber, this, phoneCallbacks);
                    // Set only after the call returns without throwing; an exception leaves the
                    // flag as it was.
                    verifyInProgress = true;
                } else {
                    // An empty number shows a message and starts no verification.
                    AppUtils.showToast(VerifyFirebaseMobileOTP.this, getResources().getString(R.string.error_mobile_number_empty));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ViewUtils.styleTextView(resendButton);
        otpView.setOnTouchListener(new TouchActionListener(9));
        InputConnection ic = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        keyboard.setSubmitListener(VerifyFirebaseMobileOTP.this);
        otpView.setOtpCompletionListener(new OtpCompletionVerifier(this));
    }

    public void onResendCodeClick(View view) {
        try {
            // Reuses the same +91 number and callbacks, and passes the stored resendToken.
            TaggedHolder.createDefault().verifyPhoneNumberWithCallback("+91"+mobileNumber, this, phoneCallbacks, resendToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void verifyCode(){
        Boolean isEverythingValid = true;
        // Same rules as the email screen: an empty code or one whose trimmed length is not 6 shows
        // the empty-code message and focuses the field.
        if(otpView.getText().toString().trim().equals("")) {
            isEverythingValid = false;
            AppUtils.showToast(VerifyFirebaseMobileOTP.this, getResources().getString(R.string.error_otp_empty));
            otpView.requestFocus();
        }
        else if(otpView.getText().toString().trim().length() != 6)
        {
            isEverythingValid = false;
            AppUtils.showToast(VerifyFirebaseMobileOTP.this, getResources().getString(R.string.error_otp_empty));
            otpView.requestFocus();
        }
        if(isEverythingValid) {
            String code = otpView.getText().toString().trim();
            try {
                // The credential pairs the stored verificationId with the typed code. Exceptions
                // from the sign-in call are only logged; a failure to create the credential shows
                // a message.
                PhoneCredential credential = PhoneCredential.create(verificationId, code);
                try {
                    // The listener is registered with this activity, so the sign-in result is
                    // delivered in its context and handled by TaskCompleteListener.
                    firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new TaskCompleteListener(this, 6));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(VerifyFirebaseMobileOTP.this, "Unable to verify the code. Please resend the code and try again.");
            }

        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving both values lets onRestoreInstanceState put them back after recreation, for
        // example after a screen rotation.
        outState.putBoolean(KEY_VERIFY_IN_PROGRESS, verifyInProgress);
        outState.putString(KEY_VERIFICATION_ID, verificationId);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        verifyInProgress = savedInstanceState.getBoolean(KEY_VERIFY_IN_PROGRESS);
        verificationId = savedInstanceState.getString(KEY_VERIFICATION_ID);
    }
}
