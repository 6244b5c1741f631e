/*
 * Lets the user change a PIN. onChangePINClick checks that both fields are filled and that they
 * differ, then posts the old PIN through FormUtils.putField and the new one trimmed and
 * AES-encrypted to the change-PIN endpoint. onResponse shows the server's message and closes the
 * screen only when status is "1".
 */
package com.zalneren.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalneren.R;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.FormUtils;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

public class ChangePIN extends BaseActivity implements ApiResponseListener {

    // Class variables
    public EditText oldPinInput;
    public EditText newPinInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_p_i_n);

        // Initialise view
        oldPinInput = findViewById(R.id.old_pin);
        newPinInput = findViewById(R.id.new_pin);
        Button changePINButton = findViewById(R.id.btn_change_pin);

        // Style update pin button
        ViewUtils.styleButton(changePINButton);
    }

    @Override
    public final boolean A() {
        onBackPressed();
        return super.A();
    }

    public void onChangePINClick(View view) {

        // Validate input
        Boolean passed = false;
        // Checks stop at the first failure, which is set on its field and focused; the old and new
        // PINs are compared after trimming both.
        if (FormUtils.isEmpty(oldPinInput, "")){
            oldPinInput.setError(getResources().getString(R.string.old_pin_empty));
            oldPinInput.requestFocus();
        } else if (FormUtils.isEmpty(newPinInput, "")){
            newPinInput.setError(getResources().getString(R.string.new_pin_empty));
            newPinInput.requestFocus();
        } else if (oldPinInput.getText().toString().trim().equals(
                newPinInput.getText().toString().trim())){
            newPinInput.setError(getResources().getString(R.string.pin_code_failed));
            newPinInput.requestFocus();
        } else {
            passed = true;
        }

        if (passed) {
            // Put data
            HashMap<String, String> params = new HashMap<>();
            // The old PIN is added by FormUtils.putField under "old_pin", while the new one is
            // encrypted directly here.
            FormUtils.putField(oldPinInput, params, "old_pin");
            params.put("new_pin", AppUtils.encryptAes(newPinInput.getText().toString().trim()));

            // Start request
            new ApiRequestTask(this, this, ApiUrls.CHANGE_PIN, params,
                    this, true).execute();
        }
    }


    @Override
    public final void onResponse(String response, boolean requestError) {
        // Nothing is shown when the request reports an error, and a reply missing status or
        // message is only logged.
        if (!requestError){
            try {
                JSONObject jsonData = new JSONObject(response);
                // Parse data
                String status = jsonData.getString("status");
                String message = jsonData.getString("message");

                // Both outcomes show the server's message; only success ends the activity.
                if (status.equals("1")){
                    AppUtils.showToast(this, message);
                    finish();
                } else {
                    AppUtils.showToast(this, message);
                }

            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
