/*
 * Verifies a phone number by one-time code. When the screen opens, it starts phone verification
 * for the mobile passed in, with replies going to PhoneVerificationCallbacks. The code is typed
 * through an in-app keyboard whose submit action calls verifyOtp. verifyOtp checks the code's
 * length, builds a PhoneCredential from id and the typed code, signs in with FirebaseAuth, and
 * hands the outcome to VerifyCompleteListener. The b flag is saved and restored across activity
 * recreation.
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
import unnamed.MultiCallbackAdapter;
import unnamed.SubmitListener;
import unnamed.PhoneAuthHelper;
import unnamed.PhoneCredential;
import unnamed.ResendToken;
import unnamed.TouchActionListener;
import unnamed.PhoneVerificationCallbacks;
import unnamed.VerifyCompleteListener;
import unnamed.ViewUtils;

public class UserRegVerifyOTP extends BaseActivity implements SubmitListener {
    public InAppKeyboard keyboard;
    public OtpView otpInput;
    public LinearLayout otpInputContainer;
    public TextView resendVerify;


    public FirebaseAuth mAuth;
    public static final int INITIAL_STATE = 0;

    public String id;
    public final Long timer = 60000L;
    public String mob;
    public PhoneVerificationCallbacks mCallBack;


    public ResendToken token;
    public TextView timeTxt;

    public boolean b = false;
    /**
     * Bundle key for b: onSaveInstanceState writes it and onRestoreInstanceState reads it back.
     */
    private static final String KEY_IS_VERI = "key_verify_in_progress";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_reg_verify_otp);

        // Restores b immediately so it is set before the verification start below; the platform
        // also calls onRestoreInstanceState after onStart with the same bundle.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        keyboard = findViewById(R.id.keyboard);
        otpInput = findViewById(R.id.otpInput);
        otpInputContainer = findViewById(R.id.otpInputContainer);
        resendVerify = findViewById(R.id.resendVerify);
        timeTxt = findViewById(R.id.TxtTime);
        mAuth = FirebaseAuth.getInstance();
        mCallBack = new PhoneVerificationCallbacks(this, 1);

        Intent otpRegIntent =  getIntent();
        // Verification starts only when the Name, Email and Mobile extras are all present and the
        // mobile is non-empty. The number is sent with +91 in front, and b becomes true only if
        // the start call does not throw.
        if(otpRegIntent.hasExtra("Name") && otpRegIntent.hasExtra("Email") && otpRegIntent.hasExtra("Mobile")) {
            String Name = otpRegIntent.getStringExtra("Name");
            String Email = otpRegIntent.getStringExtra("Email");
            mob=otpRegIntent.getStringExtra("Mobile");

            try {
                if (TextUtils.isEmpty(mob)) {
                    AppUtils.showToast(this,
                            this.getResources().getString(R.string.mobile_number_cannot_be_empty));
                } else {
                    try {
                        PhoneAuthHelper.getInstance().verifyPhoneNumber("+91" + mob,
                                this,
                                mCallBack);
                        b = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ViewUtils.applyDefaults(resendVerify);
        otpInput.setOnTouchListener(new TouchActionListener(7));
        // OTP is typed through the in-app keyboard
        InputConnection inputConnection = otpInput.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(inputConnection);
        keyboard.setSubmitListener(this);

        otpInput.setOtpCompletionListener(new MultiCallbackAdapter(
                this,
                6
        ));
    }

    /**
     * Asks for a new code for mob, passing token along with the same callbacks; an exception from
     * the helper is caught and printed.
     */
    public void onResendCodeClick(View view) {
        String mobNo = mob;
        ResendToken t = token;
        try {
            PhoneAuthHelper.getInstance().verifyPhoneNumberWithCallback("+91" + mobNo,
                    this,
                    this.mCallBack,
                    t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires exactly 6 characters after trimming. An empty box, or a 5-character code such as
     * 12345, shows mobile_otp_required and focuses the box without attempting sign-in.
     */
    public final void verifyOtp() {
        String strOTP = this.id;
        String strCode = otpInput.getText().toString().trim(); ;
        Boolean allInputsValidated = false;
        if (otpInput.getText().toString().trim().equals("")) {
            allInputsValidated = false;
            AppUtils.showToast(this, getResources().getString(R.string.mobile_otp_required));
            otpInput.requestFocus();
        } else if (otpInput.getText().toString().trim().length() != 6) {
            allInputsValidated = false;
            AppUtils.showToast(this, getResources().getString(R.string.mobile_otp_required));
            otpInput.requestFocus();
        } else {
            allInputsValidated = true;
        }
        if (allInputsValidated) {
            try {
                // id is paired with the typed code to build the credential. The listener is
                // registered with this activity, so under the Tasks API it is removed if the
                // activity stops before sign-in completes.
                PhoneCredential credential = PhoneCredential.create(strOTP, strCode);
                try {
                    mAuth.signInWithCredential(credential).addOnCompleteListener(this, new VerifyCompleteListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(this, getResources().getString(R.string.something_went_wrong));
            }
        }
    }

    /**
     * Keyboard submit funnels into the same length check and sign-in as any other OTP entry.
     */
    @Override
    public void onSubmit() {
        verifyOtp();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_VERI, b);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        b = savedInstanceState.getBoolean(KEY_IS_VERI);
    }
}
