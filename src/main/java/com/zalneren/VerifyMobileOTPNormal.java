/*
 * Verifies a code sent by SMS to a mobile number, then sends the user on according to which flow
 * launched the screen. onCreate reads the number, the server's reference number and one flow flag
 * from the intent and starts the countdown; the keyboard's submit runs submitOtp, which posts the
 * code with the number and reference number, and onResponse picks the next screen. Resend replies
 * share onResponse, with requestState telling them from verify replies. Some flows return a result
 * to the caller and others start the next activity, while the new-user flow chains two more
 * activities through onActivityResult before returning.
 */
package com.zalneren;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.profile.ResetPIN;
import com.zalneren.settings.EmailVerification;
import com.zalneren.views.InAppKeyboard;
import com.mukesh.OtpView;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ActivityCallbackAdapter;
import unnamed.ApiUrls;
import unnamed.ApiRequestTask;
import unnamed.AppUtils;
import unnamed.TouchActionListener;
import unnamed.OtpCountDownTimer;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;
import unnamed.SubmitListener;
import unnamed.BaseActivity;

public class VerifyMobileOTPNormal extends BaseActivity implements SubmitListener, ApiResponseListener {

    public InAppKeyboard keyboard;
    public OtpView otpView;
    public LinearLayout timerLayout;
    public TextView resendLayout;
    public TextView timerText;
    public String mobileNumber = "";
    public String customerId = "";
    public String referCode = "";
    public String token = "";
    /**
     * Sent with each verify request and replaced by the value in every successful resend reply, so
     * it always refers to the latest code sent through this screen.
     */
    public String referenceNumber = "";
    /**
     * At most one of these flags is set, because onCreate reads them in an else-if chain; with
     * none set, a successful verify returns RESULT_OK to the caller.
     */
    public Boolean isRegistration = false;
    public Boolean isGoogleRegistration = false;
    public Boolean isForgotPassword = false;
    public Boolean isLoginOtp = false;
    public Boolean isDtRegistration = false;
    public Boolean isResetPin = false;
    public Boolean isNewUserOtpRegistration = false;
    public final Long timeoutMillis = 60000L;
    /**
     * 0 matches neither state, so a successful reply is ignored until a verify or resend request
     * has been sent.
     */
    public Integer requestState = 0;
    public final Integer STATE_VERIFY = 2;
    public final Integer STATE_RESEND = 3;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile_otp_normal);

        keyboard = findViewById(R.id.keyboard);
        otpView = findViewById(R.id.otpView);
        timerLayout = findViewById(R.id.timerLayout);
        resendLayout = findViewById(R.id.resendText);
        timerText = findViewById(R.id.timer_txt);

        Intent intent = this.getIntent();
        // The other extras are read only when MobileNumber is present; without it every field
        // keeps its default and the countdown still starts.
        if (intent.hasExtra("MobileNumber")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
            if(intent.hasExtra("reference_number")) {
                referenceNumber = intent.getStringExtra("reference_number");
            }
            if (intent.hasExtra("customer_id")) {
                customerId = intent.getStringExtra("customer_id");
            }
            if (intent.hasExtra("ReferCode")) {
                referCode = intent.getStringExtra("ReferCode");
            }
            if (intent.hasExtra("token")) {
                token = intent.getStringExtra("token");
            }
            // The chain stops at the first key present, even if its value is false; for example
            // isRegistration=false with isForgotPassword=true leaves both flags false.
            if (intent.hasExtra("isRegistration")) {
                isRegistration = intent.getBooleanExtra("isRegistration", false);
            } else if (intent.hasExtra("isGoogleRegistration")) {
                isGoogleRegistration = intent.getBooleanExtra("isGoogleRegistration", false);
            } else if (intent.hasExtra("isForgotPassword")) {
                isForgotPassword = intent.getBooleanExtra("isForgotPassword", false);
            } else if (intent.hasExtra("isLoginOTP")) {
                isLoginOtp = intent.getBooleanExtra("isLoginOTP", false);
            } else if (intent.hasExtra("isDTRegistration")) {
                isDtRegistration = intent.getBooleanExtra("isDTRegistration", false);
            } else if (intent.hasExtra("isResetPin")) {
                isResetPin = intent.getBooleanExtra("isResetPin", false);
            } else if (intent.hasExtra("isNewUserOTPRegistration")) {
                isNewUserOtpRegistration = intent.getBooleanExtra("isNewUserOTPRegistration", false);
            }
        }

        // No send request is made here, only the countdown starts; VerifyMobile, for one, has the
        // code sent before opening this screen.
        timerText.setText("60");
        startTimer();

        ViewUtils.applyStyle(resendLayout);
        otpView.setOnTouchListener(new TouchActionListener(6));
        InputConnection inputConnection = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(inputConnection);
        keyboard.setSubmitListener(this);
        otpView.setOtpCompletionListener(new ActivityCallbackAdapter(this, 29));
    }

    /**
     * Called at start and after each successful resend; hides the resend link and shows the
     * countdown.
     */
    public final void startTimer() {
        resendLayout.setVisibility(View.GONE);
        timerLayout.setVisibility(View.VISIBLE);
        (new OtpCountDownTimer(this, timeoutMillis,  8)).start();
    }

    public void onResendCodeClick(View v) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", AppUtils.encryptAes(mobileNumber));
        // Set before sending so the reply updates the reference number instead of being treated as
        // a verify result.
        requestState = STATE_RESEND;
        (new ApiRequestTask(this, this, ApiUrls.sendMobileOtp, params, this, true)).send();
    }

    public final void submitOtp() {
        Boolean isFormValid = true;
        String enteredOtp = otpView.getText().toString().trim();

        // Only a trimmed entry of exactly 6 characters passes; for example "12345" shows the toast
        // and nothing is sent.
        if (!enteredOtp.isEmpty() && enteredOtp.length() == 6) {
            isFormValid = true;
        } else {
            AppUtils.showToast(this, getString(R.string.error_invalid_otp));
            otpView.requestFocus();
            isFormValid = false;
        }
        if (isFormValid) {
            HashMap<String, String> params = new HashMap<>();
            params.put("otp", AppUtils.encryptAes(otpView.getText().toString().trim()));
            String requestUrl = ApiUrls.verifyMobileOtp;
            params.put("mobile", AppUtils.encryptAes(mobileNumber));
            params.put("reference_number", AppUtils.encryptAes(referenceNumber));
            // Set before sending so onResponse reads the reply as a verify result.
            requestState = STATE_VERIFY;
            (new ApiRequestTask(this, this, requestUrl, params, this, true)).send();
        }
    }

    @Override
    public final void onSubmit() {
        submitOtp();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 9999 is the request code for Registration1, started in the 8888 branch below; on
        // RESULT_OK this screen passes RESULT_OK to its own caller and closes, otherwise it stays
        // open.
        if (requestCode == 9999) {
            if(resultCode == RESULT_OK) {
                Intent intent = new Intent(this, LoginActivity1.class);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                return;
            }
        } else if (requestCode == 8888) {
            if(resultCode == RESULT_OK && data != null) {
                String email = data.getStringExtra("EmailID");
                Intent intent = new Intent(this, Registration1.class);
                intent.putExtra("MobileNumber", mobileNumber);
                intent.putExtra("ReferCode", referCode);
                intent.putExtra("EmailID", email);
                startActivityForResult(intent, 9999);
            } else {
                return;
            }
        }
    }

    @Override
    public final void onResponse(String response, boolean requestFailed) {
        if(!requestFailed) {
            // Each branch's flag was fixed in onCreate, so only one branch below can match a
            // successful verify.
            if (requestState.compareTo(STATE_VERIFY) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getString("status").equals("1")) {
                        if (isRegistration) {
                            Intent intent = new Intent(this, MobileNumberVerified.class);
                            intent.putExtra("MobileNumber", mobileNumber);
                            intent.putExtra("ReferCode", referCode);
                            startActivity(intent);
                            finish();
                        } else if (isGoogleRegistration) {
                            Intent intent = new Intent(this, UserRegistration.class);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (isForgotPassword) {
                            Intent intent = new Intent(this, ForgotPassword.class);
                            intent.putExtra("MobileNumber", mobileNumber);
                            startActivity(intent);
                            finish();
                        } else if (isLoginOtp) {
                            // Gives customer_id and token from the launching intent back to the
                            // caller as result extras.
                            Intent intent = new Intent(this, LoginWithPasswordOrOTPActivity.class);
                            intent.putExtra("customer_id", customerId);
                            intent.putExtra("token", token);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if(isDtRegistration) {
                            Intent intent = new Intent(this, EmailVerification.class);
                            intent.putExtra("MobileNumber", mobileNumber);
                            startActivity(intent);
                            finish();
                        } else if(isResetPin) {
                            Intent intent = new Intent(this, ResetPIN.class);
                            startActivity(intent);
                            finish();
                        } else if (isNewUserOtpRegistration) {
                            // This screen is not finished here; it stays open to receive the 8888
                            // result in onActivityResult.
                            Intent intent = new Intent(this, CustomerEmailVerification.class);
                            intent.putExtra("MobileNumber", mobileNumber);
                            intent.putExtra("ReferCode", referCode);
                            intent.putExtra("isNewRegistration", true);
                            startActivityForResult(intent, 8888);
                        }else {
                            Intent intent = new Intent(this, LoginActivity1.class);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else
                        AppUtils.showToast(this, jsonObject.getString("message"));

                } catch (Exception e) {
                    // Parse errors are only printed; no message is shown.
                    e.printStackTrace();
                }

            } else if (requestState.compareTo(STATE_RESEND) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")) {
                        // Take the new reference number so the next verify matches the newly sent
                        // code, then restart the countdown.
                        referenceNumber = jsonObject.getString("reference_number");
                        startTimer();
                    } else
                        AppUtils.showToast(this, jsonObject.getString("message"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            // A failed request, whether verify or resend, shows this toast; parse errors and an
            // unmatched state stay silent.
            AppUtils.showToast(this, "Something went wrong with the server.");
        }
    }

}
