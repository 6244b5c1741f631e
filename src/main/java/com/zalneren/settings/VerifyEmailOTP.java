/*
 * Shows a screen where the user types a six-character code sent to an email address, then checks
 * it with the server. onCreate reads the mobile number, reference number and email from the
 * launching Intent, starts the resend countdown, and connects the in-app keyboard to the OtpView
 * so that a submit reaches verifyOtp. Resend and verify both post AES-encrypted parameters through
 * ApiRequestTask with this activity as the listener. The shared requestType field records which
 * request went out last, so onResponse knows how to read the reply. A successful verify opens
 * MemberRegistration, and a successful resend stores the new reference number and restarts the
 * timer.
 */
package com.zalneren.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.R;
import com.zalneren.views.InAppKeyboard;
import com.mukesh.OtpView;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.OtpCompletionCallback;
import unnamed.SubmitListener;
import unnamed.OtpCountDownTimer;
import unnamed.ApiResponseListener;
import unnamed.TouchActionListener;
import unnamed.ViewUtils;

public class VerifyEmailOTP extends BaseActivity implements SubmitListener, ApiResponseListener {
    public static final int STATE_NONE = 0;
    public InAppKeyboard keyboard;
    public OtpView otpView;
    public TextView resendButton,timerText;
    public LinearLayout timerLayout;
    /**
     * These default to empty strings so they are never null when the Intent lacks the extras.
     */
    public String mobileNumber = "",referenceNumber = "",emailId = "";
    public final Long timeoutMillis = 60000L;
    public Integer requestType = 0;
    //Request Types
    public final Integer RESEND_REQUEST = 1,VERIFY_REQUEST = 2;

    @Override
    public final void onSubmit() {
        verifyOtp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_email_otp_layout);

        keyboard = findViewById(R.id.inapp_keyboard);
        otpView = findViewById(R.id.otp_view);
        timerLayout = findViewById(R.id.timer_layout);
        resendButton = findViewById(R.id.resend_button);
        timerText = findViewById(R.id.timer_text);

        Intent intent = getIntent();
        // All three extras must be present; if any one is missing, none is copied and all three
        // stay empty.
        if(intent.hasExtra("MobileNumber") && intent.hasExtra("reference_number")
                && intent.hasExtra("EmailID"))
        {
            mobileNumber = intent.getStringExtra("MobileNumber");
            referenceNumber = intent.getStringExtra("reference_number");
            emailId = intent.getStringExtra("EmailID");
        }
        // Shows the whole number of seconds as text, for example 60000 / 1000 = 60, turned into
        // "60" by concatenating with an empty string.
        timerText.setText((timeoutMillis / 1000) +"");
        startResendTimer();
        ViewUtils.styleTextView(resendButton);
        otpView.setOnTouchListener(new TouchActionListener(8));
        // The keyboard gets the OtpView's input connection so its key presses edit the code field.
        // This activity is its submit listener, so a submit runs onSubmit and then verifyOtp.
        InputConnection ic = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        keyboard.setSubmitListener(VerifyEmailOTP.this);
        otpView.setOtpCompletionListener(new OtpCompletionCallback(this, 3));
    }

    public final void startResendTimer()
    {
        // The resend button is hidden and the countdown layout shown each time a timer starts, on
        // open and after each successful resend.
        resendButton.setVisibility(View.GONE);
        timerLayout.setVisibility(View.VISIBLE);
        OtpCountDownTimer timer = new OtpCountDownTimer(this, timeoutMillis,5);
        timer.start();
    }

    public void onResendCodeClick(View view) {
        HashMap<String,String> params = new HashMap<>();
        params.put("email",AppUtils.encryptAes(emailId));
        // Set before sending because onResponse reads this field when the reply arrives to decide
        // how to parse it.
        requestType = RESEND_REQUEST;
        new ApiRequestTask(this,this, ApiUrls.SEND_EMAIL_OTP,params,VerifyEmailOTP.this,true).send();
    }

    public final void verifyOtp() {
        Boolean isEverythingValid = true;


        // Both the empty check and the length check show the same message. For example, "12345"
        // fails the length check, while " 123456 " passes because it is trimmed first.
        if(otpView.getText().toString().trim().equals("")) {
            isEverythingValid = false;
            AppUtils.showToast(VerifyEmailOTP.this, getResources().getString(R.string.error_otp_empty));
            otpView.requestFocus();
        }
        else if(otpView.getText().toString().trim().length() != 6)
        {
            isEverythingValid = false;
            AppUtils.showToast(VerifyEmailOTP.this, getResources().getString(R.string.error_otp_empty));
            otpView.requestFocus();
        }
        if(isEverythingValid)
        {
            HashMap<String,String> params = new HashMap<>();
            params.put("otp", AppUtils.encryptAes(otpView.getText().toString().trim()));
            // The reference number is the one from the Intent, or the newer one stored by the
            // latest successful resend.
            params.put("reference_number", AppUtils.encryptAes(referenceNumber));
            params.put("email", AppUtils.encryptAes(emailId));
            requestType = VERIFY_REQUEST;
            new ApiRequestTask(this,this, ApiUrls.VERIFY_EMAIL_OTP,params,VerifyEmailOTP.this,true).send();
        }
    }

    /*
    * Response Handling Function
    * */
    @Override
    public final void onResponse(String response, boolean isError) {
        // Error replies are dropped here without any message to the user.
        if(!isError)
        {
            if(requestType.compareTo(RESEND_REQUEST) == 0)
            {
                try{
                    JSONObject respObj = new JSONObject(response);
                    // Only a status of "1" counts as success; any other status shows the server's
                    // message.
                    if(respObj.getString("status").equals("1"))
                    {
                        // Replacing the reference number makes the next verify request send the
                        // value for the newest code.
                        referenceNumber = respObj.getString("reference_number");
                        startResendTimer();
                    }
                    else
                    {
                        AppUtils.showToast(this,respObj.getString("message"));
                    }
                }
                catch (Exception e)
                {
                    // Malformed JSON or a missing key is only logged, so the screen stays as it
                    // was.
                    e.printStackTrace();
                }
            }
            else if(requestType.compareTo(VERIFY_REQUEST) == 0)
            {
                try{
                    JSONObject respObj = new JSONObject(response);
                    if(respObj.getString("status").equals("1"))
                    {
                        // Only the mobile number and email are passed on. finish() removes this
                        // screen so Back does not return to it.
                        Intent i = new Intent(VerifyEmailOTP.this, MemberRegistration.class );
                        i.putExtra("MobileNumber",mobileNumber);
                        i.putExtra("EmailID",emailId);
                        startActivity(i);
                        finish();
                    }
                    else
                    {
                        AppUtils.showToast(this,respObj.getString("message"));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
