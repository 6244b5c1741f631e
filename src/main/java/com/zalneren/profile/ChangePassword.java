/*
 * Lets the user change the account password. onChangePasswordClick checks that all three fields
 * are filled, that new equals confirm, that new differs from old and that new matches
 * RegexPatterns.PASSWORD, then posts the old password through DateUtils.putField and the new one
 * AES-encrypted. On status "1" the message is shown, the screen finishes and
 * AppUtils.clearSessionAndRestart runs; any other status only shows the message.
 */
package com.zalneren.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalneren.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DateUtils;
import unnamed.RegexPatterns;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

public class ChangePassword extends BaseActivity implements ApiResponseListener{

    // Used to change the password
    public TextInputEditText oldPasswordInput;
    public TextInputEditText newPasswordInput;
    public TextInputEditText confirmPasswordInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        // Initialise view
        oldPasswordInput = findViewById(R.id.old_password);
        newPasswordInput = findViewById(R.id.new_password);
        confirmPasswordInput = findViewById(R.id.confirm_password);
        Button changeButton = findViewById(R.id.btn_change);

        // Style change button
        ViewUtils.styleButton(changeButton);
    }

    public void onChangePasswordClick(View view) {

        // Validate input
        Boolean passed = false;
        // Each empty field gets its own error and focus; checks stop at the first failure.
        if (DateUtils.isEmpty(oldPasswordInput, "")){
            oldPasswordInput.setError(getResources().getString(R.string.old_pass_empty));
            oldPasswordInput.requestFocus();
        } else if (DateUtils.isEmpty(newPasswordInput, "")){
            newPasswordInput.setError(getResources().getString(R.string.new_pass_empty));
            newPasswordInput.requestFocus();
        } else if (DateUtils.isEmpty(confirmPasswordInput, "")){
            confirmPasswordInput.setError(getResources().getString(R.string.confirm_pass_empty));
            confirmPasswordInput.requestFocus();
        } else if (!newPasswordInput.getText().toString().trim().equals(
                confirmPasswordInput.getText().toString().trim())){
            AppUtils.showToast(this, getResources().getString(R.string.toast_pass_match));
        } else if (newPasswordInput.getText().toString().trim().equals(
                oldPasswordInput.getText().toString().trim())){
            AppUtils.showToast(this, getResources().getString(R.string.toast_same_password));
        } else {

            // Reached only when all fields are filled, new equals confirm and new differs from
            // old; matches() requires the pattern to cover the whole trimmed password, not just
            // part of it.
            String newPassword = newPasswordInput.getText().toString().trim();
            Pattern pattern = RegexPatterns.PASSWORD;
            Matcher matcher = (newPassword == null) ? null : pattern.matcher(newPassword);
            boolean test = false;

            if (matcher != null) {
                test = matcher.matches();
            }

            // A pattern failure is marked on the new-password field, unlike the two mismatch rules
            // above, which only show a toast.
            if (!test){
                newPasswordInput.setError(getResources().getString(R.string.toast_incorrect_pass));
                newPasswordInput.requestFocus();
            } else {
                passed = true;
            }
        }

        // Only old and new passwords are sent; the confirm field is used for checking alone.
        if (passed){
            // Launch background task
            HashMap<String, String> params = new HashMap<>();
            DateUtils.putField(oldPasswordInput, params, "old_password");
            params.put("new_password", AppUtils.encryptAes(newPasswordInput.getText().toString().trim()));

            // Start request
            new ApiRequestTask(this, this, ApiUrls.CHANGE_PASSWORD,
                    params, this, true).execute();
        }
    }

    @Override
    public final void onResponse(String response, boolean requestError) {
        // Replies flagged as request errors are ignored, and malformed JSON is only logged.
        if (!requestError){
            try {
                // Build json data
                JSONObject jsonData  = new JSONObject(response);
                // Parse data
                String status = jsonData.getString("status");
                String message = jsonData.getString("message");

                // Validate json response
                if (status.equals("1")){
                    AppUtils.showToast(this, message);
                    // finish only schedules the close, so the call below still runs with this
                    // activity as its context.
                    finish();

                    AppUtils.clearSessionAndRestart(this);
                } else {
                    AppUtils.showToast(this, message);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
