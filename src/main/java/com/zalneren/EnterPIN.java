/*
 * Puts a four-digit PIN check, with an optional biometric prompt, in front of login and several
 * payment flows. onCreate connects the in-app keyboard to the PIN field and uses fingerprint_pref
 * to decide whether to run checkBiometrics. It then records which single flow flag the launching
 * intent set. submitPin sends the PIN and the device's Android ID to the verifyPin endpoint.
 * onResponse uses requestType to parse the reply, saves the returned token into whichever stored
 * login exists, and calls proceedAfterPin, which opens the home screen or returns a result to the
 * caller.
 */
package com.zalneren;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.zalneren.banking.aeps.SettlementTransfer;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSSettlement;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMT;
import com.zalneren.home.MobilePrepaidConfirm;
import com.zalneren.home.RTToRTTransferPayment;
import com.zalneren.home.ServiceConfirm;
import com.zalneren.views.InAppKeyboard;
import com.mukesh.OtpView;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import java.util.HashMap;
import java.util.concurrent.Executor;

import org.json.JSONObject;

import unnamed.ActivityActions;
import unnamed.AlertDialogBuilder;
import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BiometricCallback;
import unnamed.ContextUtils;
import unnamed.NegativeDialogListener;
import unnamed.DispatchHolder;
import unnamed.ApiResponseListener;
import unnamed.StringUtils;
import unnamed.SubmitListener;
import unnamed.TaggedHolder;
import unnamed.TextFont;
import unnamed.TouchActionListener;
import unnamed.ViewUtils;

/**
 * Receives keyboard submits through SubmitListener and network replies through
 * ApiResponseListener. The same instance is passed as the listener for both.
 */
public class EnterPIN extends BaseActivity implements SubmitListener, ApiResponseListener {

    /**
     * Tells onResponse which request a reply belongs to. It starts at 0, which matches neither
     * requestPin nor requestLogin, so a reply that arrives before submitPin sets this value is
     * ignored.
     */
    public Integer requestType = 0;
    public final Integer requestPin = 1;
    public final Integer requestLogin = 2;

    public OtpView pinView;
    public InAppKeyboard keyboard;

    public TextView titleText, subtitleText, fingerprintText;

    /**
     * onCreate sets at most one of these flow flags, and proceedAfterPin tests them in the same
     * order.
     */
    public Boolean isLoginFlow = false;
    public Boolean isRechargeFlow = false;
    public Boolean isWalletSettlementFlow = false;
    public Boolean isPay2NewAepsFlow = false;
    public Boolean isPay2NewDmtFlow = false;
    public Boolean isWalletTransferFlow = false;
    /**
     * Read for every flow, but used only in the recharge branch of proceedAfterPin.
     */
    public String serviceId = "";
    /**
     * Compared against the result of Integer.compareTo, where 0 means the two values are equal.
     */
    public static final int ZERO = 0;

    public BiometricPrompt biometricPrompt;
    public Executor mainExecutor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558458);

        pinView = findViewById(R.id.pinView);
        keyboard = findViewById(R.id.keyboard);
        titleText = findViewById(R.id.titleText);
        subtitleText = findViewById(R.id.subtitleText);
        fingerprintText = findViewById(R.id.fingerprintText);
        pinView.setOnTouchListener(new TouchActionListener(4));
        // The InAppKeyboard writes into the PIN field through the input connection created here.
        // Its submit action reaches onSubmit because of setSubmitListener below.
        InputConnection ic = pinView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        keyboard.setSubmitListener(this);

        SharedPreferences fingerprintPreferences = getSharedPreferences("fingerprint_pref", MODE_PRIVATE);
        // If the user has never stored a preference, the fingerprint option is shown and checked
        // by default. A stored false skips the check and leaves fingerprintText as the layout
        // defines it.
        if (fingerprintPreferences.contains("login_using_fingerprint")) {
            if (fingerprintPreferences.getBoolean("login_using_fingerprint", false)) {
                fingerprintText.setVisibility(View.VISIBLE);
                checkBiometrics();
            }
        } else {
            fingerprintText.setVisibility(View.VISIBLE);
            checkBiometrics();
        }

        Intent i = getIntent();
        // Because this is an else-if chain, only the first extra present in this order is read.
        // For example, isLogin=false together with isRecharge=true leaves every flag false, so
        // proceedAfterPin simply finishes.
        if (i.hasExtra("isLogin")) {
            isLoginFlow = i.getBooleanExtra("isLogin", false);
        } else if (i.hasExtra("isRecharge")) {
            isRechargeFlow = i.getBooleanExtra("isRecharge", false);
        } else if (i.hasExtra("isWalletSettlement")) {
            isWalletSettlementFlow = i.getBooleanExtra("isWalletSettlement", false);
        } else if (i.hasExtra("isPay2NewAEPSSettlement")) {
            isPay2NewAepsFlow = i.getBooleanExtra("isPay2NewAEPSSettlement", false);
        } else if (i.hasExtra("isPay2NewDMT")) {
            isPay2NewDmtFlow = i.getBooleanExtra("isPay2NewDMT", false);
        } else if (i.hasExtra("isWalletTransfer")) {
            isWalletTransferFlow = i.getBooleanExtra("isWalletTransfer", false);
        }
        if (i.hasExtra("service_id"))
            serviceId = i.getStringExtra("service_id");

        pinView.setOtpCompletionListener(new DispatchHolder(this, 14));

        ViewUtils.applyStyle(titleText, subtitleText, fingerprintText);
    }

    /**
     * Called from onCreate and from the fingerprint link. Any canAuthenticate result other than
     * the four cases handled below does nothing and leaves fingerprintText as it is. Exceptions
     * are only printed.
     */
    public final void checkBiometrics() {
        try {
            BiometricManager biometricHelper = BiometricManager.from(this);
            // 0: ready, 12: no hardware, 1: hardware unavailable, 11: nothing enrolled
            switch (biometricHelper.canAuthenticate()) {
                case 0:
                    Log.d("MY_APP_TAG", "App can authenticate using biometrics.");
                    authenticateWithBiometrics();
                    break;
                case 12:
                    Log.e("MY_APP_TAG", "No biometric features available on this device.");
                    fingerprintText.setVisibility(View.GONE);
                    break;
                case 1:
                    Log.e("MY_APP_TAG", "Biometric features are currently unavailable.");
                    fingerprintText.setVisibility(View.GONE);
                    break;
                case 11:
                    // Shown when the hardware works but no biometric is enrolled. The buttons are
                    // handled by the listener objects passed in, and the prompt itself is not
                    // started.
                    AlertDialogBuilder builder = new AlertDialogBuilder((Object) this);
                    builder.setTitle(getResources().getString(2132017239));
                    builder.setMessage(getResources().getString(2132017503));
                    builder.setPositiveButton(getResources().getString(2132018027), 2131230973, new TextFont(this, 14));
                    builder.setNegativeButton(getResources().getString(2132017793), 2131230988, new NegativeDialogListener(23));
                    builder.create().show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a BiometricPrompt tied to this activity, whose callbacks run on the main executor and
     * go to BiometricCallback. PromptInfo.Builder.build() throws if the negative button text is
     * missing and device credentials are not allowed, so that setter is required; such a failure
     * ends in the catch below.
     */
    public final void authenticateWithBiometrics() {
        try {
            mainExecutor = ContextUtils.getMainExecutor(this);

            biometricPrompt = new BiometricPrompt(EnterPIN.this,
                    mainExecutor, new BiometricCallback(this));

            BiometricPrompt.PromptInfo.Builder promptBuilder = new BiometricPrompt.PromptInfo.Builder();
            promptBuilder.setTitle(getResources().getString(2132017622));
            promptBuilder.setSubtitle(getResources().getString(2132017627));
            promptBuilder.setNegativeButtonText(getResources().getString(2132017626));
            BiometricPrompt.PromptInfo promptInfo = promptBuilder.build();

            biometricPrompt.authenticate(promptInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSubmit() {
        submitPin();
    }

    /**
     * Empty input and wrong-length input get the same message. For example, after trimming, "12"
     * or "12345" fails and "1234" passes. This method checks only the length, not whether the
     * characters are digits.
     */
    public final void submitPin() {
        Boolean validPin = false;
        if (pinView.getText().toString().trim().equals("")) {
            validPin = false;
            AppUtils.showMessage(this, getResources().getString(2132017926));
            pinView.requestFocus();
        } else if (pinView.getText().toString().trim().length() != 4) {
            validPin = false;
            AppUtils.showMessage(this, getResources().getString(2132017926));
            pinView.requestFocus();
        } else
            validPin = true;

        if (validPin) {
            // Must be set before the request is sent, so that onResponse parses the reply as a PIN
            // verification.
            requestType = requestPin;
            HashMap<String, String> params = new HashMap<>();
            params.put("pin", AppUtils.encode(pinView.getText().toString().trim()));
            // Both the PIN and the ANDROID_ID go through AppUtils.encode before they are sent.
            params.put("device_id", AppUtils.encode(Settings.Secure.getString(EnterPIN.this.getContentResolver(), Settings.Secure.ANDROID_ID)));
            // This activity is passed as the listener, so the reply arrives in onResponse.
            new ApiRequestTask(this, this, ApiUrls.verifyPin, params, this, true).execute();
        }
    }

    /**
     * The login flow opens HomeActivity and finishes. Every other flagged flow sets RESULT_OK with
     * Status=true for the caller to read. In those branches the target class only addresses the
     * result Intent and is never started here.
     */
    public final void proceedAfterPin() {
        if (isLoginFlow) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else if (isRechargeFlow) {
            Intent intent;
            // A serviceId equal to 1, as judged by StringUtils.equalsNumber, selects the prepaid
            // confirmation class. Any other value, including empty, selects ServiceConfirm.
            if (StringUtils.equalsNumber(1, serviceId))
                intent = new Intent(this, MobilePrepaidConfirm.class);
            else
                intent = new Intent(this, ServiceConfirm.class);
            intent.putExtra("Status", true);
            setResult(RESULT_OK, intent);
            finish();
        } else if (isWalletSettlementFlow) {
            Intent intent = new Intent(this, SettlementTransfer.class);
            intent.putExtra("Status", true);
            setResult(RESULT_OK, intent);
            finish();
        } else if (isPay2NewAepsFlow) {
            Intent intent = new Intent(this, Pay2NewAEPSSettlement.class);
            intent.putExtra("Status", true);
            setResult(RESULT_OK, intent);
            finish();
        } else if (isPay2NewDmtFlow) {
            Intent intent = new Intent(this, Pay2NewDMT.class);
            intent.putExtra("Status", true);
            setResult(RESULT_OK, intent);
            finish();
        } else if (isWalletTransferFlow) {
            Intent intent = new Intent(this, RTToRTTransferPayment.class);
            intent.putExtra("Status", true);
            setResult(RESULT_OK, intent);
            finish();
        } else
            finish();
    }

    @Override
    public final void onResponse(String response, boolean isError) {
        if (!isError) {
            if (requestType.compareTo(requestPin) == ZERO) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")) {
                        String token = jsonObject.getString("token");
                        // The static sessionToken is set from customer_id, not from token.
                        AppUtils.sessionToken = jsonObject.getString("customer_id");
                        SharedPreferences loginPreferences = getSharedPreferences("login_pref", MODE_PRIVATE);
                        SharedPreferences googleLoginPreferences = getSharedPreferences("google_login_pref", MODE_PRIVATE);
                        // The new token replaces the stored one only in an existing saved login,
                        // and login_pref is checked first. If neither saved login exists, nothing
                        // is stored, but the flow still proceeds.
                        if (loginPreferences.contains("username") && loginPreferences.contains("authorization_token")) {
                            SharedPreferences.Editor loginPreferencesEditor = loginPreferences.edit();
                            loginPreferencesEditor.putString("authorization_token", AppUtils.encode(token));
                            // commit() writes synchronously, so the token is saved before
                            // proceedAfterPin can finish the activity.
                            loginPreferencesEditor.commit();
                        } else if (googleLoginPreferences.contains("email") && googleLoginPreferences.contains("auth_token")) {
                            SharedPreferences.Editor googleLoginPreferencesEditor = googleLoginPreferences.edit();
                            googleLoginPreferencesEditor.putString("auth_token", AppUtils.encode(token));
                            googleLoginPreferencesEditor.commit();
                        }
                        proceedAfterPin();
                    } else
                        AppUtils.showMessage(this, jsonObject.getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showMessage(this, "Unable to verify PIN. Please try again.");
                }
            } else if (requestType.compareTo(requestLogin) == ZERO) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")) {
                        String token = jsonObject.getString("token");
                        AppUtils.sessionToken = jsonObject.getString("customer_id");
                        SharedPreferences loginPreferences = getSharedPreferences("login_pref", MODE_PRIVATE);
                        SharedPreferences googleLoginPreferences = getSharedPreferences("google_login_pref", MODE_PRIVATE);
                        if (loginPreferences.contains("username") && loginPreferences.contains("authorization_token")) {
                            SharedPreferences.Editor loginPreferencesEditor = loginPreferences.edit();
                            loginPreferencesEditor.putString("authorization_token", AppUtils.encode(token));
                            loginPreferencesEditor.commit();
                        } else if (googleLoginPreferences.contains("email") && googleLoginPreferences.contains("auth_token")) {
                            SharedPreferences.Editor googleLoginPreferencesEditor = googleLoginPreferences.edit();
                            googleLoginPreferencesEditor.putString("auth_token", AppUtils.encode(token));
                            googleLoginPreferencesEditor.commit();
                        }
                        proceedAfterPin();
                    } else
                        AppUtils.showMessage(this, getResources().getString(2132017489));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showMessage(this, "Unable to log in. Please try again.");
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (isLoginFlow) {
            AlertDialogBuilder builder = new AlertDialogBuilder((Object) this);
            builder.setTitle(getResources().getString(2132017481));
            builder.setMessage(getResources().getString(2132017250));
            builder.setPositiveButton(getResources().getString(2132018235), 2131231001, new TaggedHolder(this, 15));
            builder.setNegativeButton(getResources().getString(2132017793), 2131230988, new NegativeDialogListener(22));
            builder.create().show();
        } else
            super.onBackPressed();
    }

    public void onContinueToLoginClick(View view) {
        // Asks for confirmation before switching to login. The positive choice is handled by the
        // ActivityActions instance.
        AlertDialogBuilder builder = new AlertDialogBuilder((Object) this);
        builder.setTitle(getResources().getString(2132017390));
        builder.setMessage(getResources().getString(2132017251));
        builder.setPositiveButton(getResources().getString(2132017389), 2131231001, new ActivityActions(this, 13));
        builder.setNegativeButton(getResources().getString(2132017793), 2131230988, new NegativeDialogListener(22));
        builder.create().show();
    }

    public void onForgotPINClick(View view) {
        // Opens ForgotPIN on top of this screen without finishing it, so pressing back returns to
        // the PIN entry.
        startActivity(new Intent(this, ForgotPIN.class));
    }

    public void onFingerprintLoginClick(View view) {
        try {
            // checkBiometrics already catches its own exceptions, so this outer try only guards
            // the call itself.
            checkBiometrics();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
