/*
 * Sets a new password for the mobile number passed in the intent. onSetPasswordClick checks, in
 * order, that the new field is filled, the confirm field is filled, the two match and the password
 * fits RegexPatterns.passwordPattern, stopping at the first failure. It then posts the encoded
 * number and password to the forgotPassword endpoint. onResponse shows the server's message and,
 * on success, logs out if a saved login exists, or otherwise finishes.
 */
package com.zalneren;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.FormUtils;
import unnamed.RegexPatterns;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

public class ForgotPassword extends BaseActivity implements ApiResponseListener {

    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public Button setPasswordButton;

    /**
     * Stays at its empty default when the intent has no MobileNumber extra. onSetPasswordClick
     * sends it without checking it.
     */
    public String mobileNumber = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558460);

        newPasswordInput = findViewById(R.id.newPasswordInput);
        confirmPasswordInput = findViewById(R.id.confirmPasswordInput);
        setPasswordButton = findViewById(R.id.setPasswordButton);
        Intent i = getIntent();
        if (i.hasExtra("MobileNumber"))
            mobileNumber = i.getStringExtra("MobileNumber");

        ViewUtils.applyStyle(setPasswordButton);
    }

    public void onSetPasswordClick(View view) {
        Boolean isValidInput = false;
        if (FormUtils.textEquals(newPasswordInput, "")) {
            isValidInput = false;
            newPasswordInput.setError(getResources().getString(2132017900));
            newPasswordInput.requestFocus();
        } else if (FormUtils.textEquals(confirmPasswordInput, "")) {
            isValidInput = false;
            confirmPasswordInput.setError(getResources().getString(2132017884));
            confirmPasswordInput.requestFocus();
        } else if (!newPasswordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim())) {
            isValidInput = false;
            AppUtils.showMessage(this, getResources().getString(2132017786));
        } else {
            String password = newPasswordInput.getText().toString().trim();
            boolean matchesPattern;
            if (password == null) {
                matchesPattern = false;
            } else {
                // The pattern is checked only after both fields match, and a failure is reported
                // on the new-password field.
                matchesPattern = RegexPatterns.passwordPattern.matcher(password).matches();
            }
            if (!matchesPattern) {
                isValidInput = false;
                newPasswordInput.setError(getResources().getString(2132017839));
                newPasswordInput.requestFocus();
            } else
                isValidInput = true;
        }

        if (isValidInput) {
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile_number", AppUtils.encode(mobileNumber));
            params.put("new_password", AppUtils.encode(newPasswordInput.getText().toString().trim()));
            // This activity is passed as the listener, so the reply is handled in onResponse.
            new ApiRequestTask(this, this, ApiUrls.forgotPassword, params, this, true).execute();
        }
    }

    @Override
    public final void onResponse(String response, boolean isError) {
        if (!isError) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Both status and message must be present. If either is missing, getString throws
                // and the generic failure text is shown.
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if (status.equals("1")) {
                    AppUtils.showMessage(this, message);
                    SharedPreferences loginPreferences = getSharedPreferences("login_pref", MODE_PRIVATE);
                    SharedPreferences googleLoginPreferences = getSharedPreferences("google_login_pref", MODE_PRIVATE);
                    // A stored username/token pair or email/auth_token pair sends the user through
                    // AppUtils.logout. Without either pair, the screen just finishes.
                    if (loginPreferences.contains("username") && loginPreferences.contains("authorization_token"))
                        AppUtils.logout(this);
                    else if (googleLoginPreferences.contains("email") && googleLoginPreferences.contains("auth_token"))
                        AppUtils.logout(this);
                    else
                        finish();
                } else
                    AppUtils.showMessage(this, message);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showMessage(this, "Unable to reset password. Please try again.");
            }
        }
    }
}
