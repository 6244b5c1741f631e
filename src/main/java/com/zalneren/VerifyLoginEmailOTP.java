/*
 * Sends a one-time code to the email address passed in the launching intent, then checks the code
 * the user types and, once the server confirms it, stores the login credentials and shows a
 * dialog. onCreate makes the first send request and onResendCodeClick repeats it. verifyOtp runs
 * when the in-app keyboard submits, and it makes the verify request. Both kinds of reply come back
 * through onResponse, which tells them apart only by the verifying flag, so that flag must be set
 * before each request is sent.
 */
package com.zalneren;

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

import unnamed.ApiUrls;
import unnamed.ApiRequestTask;
import unnamed.ClickContext;
import unnamed.AppUtils;
import unnamed.OtpCountDownTimer;
import unnamed.TouchActionListener;
import unnamed.ApiResponseListener;
import unnamed.LoginEmailOtpCompletionListener;
import unnamed.SubmitListener;
import unnamed.ViewUtils;
import unnamed.BaseActivity;

public class VerifyLoginEmailOTP extends BaseActivity implements SubmitListener, ApiResponseListener {

    public InAppKeyboard keyboard;
    public OtpView otpView;
    public LinearLayout timerLayout;
    public TextView resendText;
    public TextView timerText;
    /**
     * Filled only from a successful send reply and empty until then; since an empty entry is
     * rejected first and a 6-character entry never equals "", no verify request goes out before a
     * code has arrived.
     */
    public String otp = "";
    public String mobileNumber = "";
    public String token = "";
    public String email;
    /**
     * Starts false, so the reply to the send made in onCreate is handled as a send reply;
     * verifyOtp sets it true and onResendCodeClick sets it back to false.
     */
    public boolean verifying = false;
    /**
     * Handed to each countdown started after a successful send; 60000 ms matches the "60" written
     * into the timer text in onCreate.
     */
    public final Long timeoutMillis = 60000L;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_login_email_otp);

        keyboard = findViewById(R.id.keyboard);
        otpView = findViewById(R.id.otpView);
        timerLayout = findViewById(R.id.timerLayout);
        resendText = findViewById(R.id.resendText);
        timerText = findViewById(R.id.timer_txt);

        Intent intent = this.getIntent();
        // All three extras are required; if any is missing no code is sent, mobileNumber and token
        // stay empty and email stays null.
        if(intent.hasExtra("MobileNumber") && intent.hasExtra("Token") && intent.hasExtra("Email")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
            token = intent.getStringExtra("Token");
            email = intent.getStringExtra("Email");
            timerText.setText("60");
            HashMap<String, String> params = new HashMap<>();
            // Every value this class sends is passed through AppUtils.encryptAes first.
            params.put("email", AppUtils.encryptAes(email));
            (new ApiRequestTask(this, this, ApiUrls.sendEmailOtp, params, this, true)).send();
        }

        ViewUtils.applyStyle(resendText);
        otpView.setOnTouchListener(new TouchActionListener(10));
        // The OtpView's own input connection is given to the in-app keyboard so its key presses
        // land in the OTP boxes.
        InputConnection inputConnection = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(inputConnection);
        // Submit on the keyboard calls onSubmit, which runs verifyOtp.
        keyboard.setSubmitListener(this);
        otpView.setOtpCompletionListener(new LoginEmailOtpCompletionListener(this));
    }

    public void onResendCodeClick(View v) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", AppUtils.encryptAes(email));
        // Reset so the reply to this send stores the new code and restarts the timer instead of
        // being read as a verify reply.
        verifying = false;
        (new ApiRequestTask(this, this, ApiUrls.sendEmailOtp, params, this, true)).send();
    }

    public final void verifyOtp() {
        Boolean isFormValid = true;
        // An empty entry and one whose trimmed length isn't 6 get the same toast; for example
        // "12345" fails the length check and nothing is sent.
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
            // The entered code is compared with the OTP returned by the server
            if(!otpView.getText().toString().trim().equals(otp)) {
                otpView.setError(getResources().getString(R.string.error_invalid_otp));
                otpView.requestFocus();
            } else {
                // The server proves the email too: the login is saved on its reply.
                HashMap<String, String> params = new HashMap<>();
                params.put("email", AppUtils.encryptAes(email));
                params.put("otp", AppUtils.encryptAes(otpView.getText().toString().trim()));
                // Set before sending because onResponse reads it to pick the branch for this
                // reply.
                verifying = true;
                (new ApiRequestTask(this, this, ApiUrls.VERIFY_EMAIL_OTP, params, this, true)).send();
            }
        }
    }

    @Override
    public final void onSubmit() {
        verifyOtp();
    }

    @Override
    public final void onResponse(String response, boolean requestFailed) {
        // When requestFailed is true nothing happens, so the screen stays as it was.
        if(!requestFailed) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                // Status "1" with verifying true is a successful verify; the same status with
                // verifying false is a send reply carrying the code under "otp".
                if (jsonObject.getString("status").equals("1") && verifying) {
                    AppUtils.saveLoginCredentials(this, mobileNumber, token);
                    ClickContext passwordDialog = new ClickContext(true, false);
                    passwordDialog.show(this, this);
                } else if (jsonObject.getString("status").equals("1")) {
                    // Store the code for verifyOtp, hide the resend link and show the countdown in
                    // its place.
                    otp = jsonObject.getString("otp");
                    resendText.setVisibility(View.GONE);
                    timerLayout.setVisibility(View.VISIBLE);
                    (new OtpCountDownTimer(this, timeoutMillis,  7)).start();
                } else
                    AppUtils.showToast(this, jsonObject.getString("message"));
            } catch (Exception e) {
                // A parse error or a missing key is only printed, so the user sees no message.
                e.printStackTrace();
                return;
            }
        }
    }

}
