/*
 * Lets the user set a new four-character PIN: onResetPINClick validates the two fields and, if
 * they pass, sends the new PIN through an ApiRequestTask to ApiUrls.Y0. The reply comes back to
 * onResponse, which shows the server's message and closes the screen when status is "1".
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
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

public class ResetPIN extends BaseActivity implements ApiResponseListener {
	public EditText confirmPin, newPin;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pin);
		confirmPin = (EditText) findViewById(R.id.confirmPin);
		newPin = (EditText) findViewById(R.id.newPin);
		Button okButton = (Button) findViewById(R.id.okButton);

		ViewUtils.attachKeyboardHandler(okButton);
	}

	public void onResetPINClick(View v) {
		Boolean isValid = true;
		// The checks run in order and stop at the first failure, so only one error shows at a
		// time; new "123" flags newPin, while "1234" with confirm "1243" passes both length checks
		// and flags newPin as a mismatch. Lengths are measured after trimming, so surrounding
		// spaces don't count.
		if (newPin.getText().toString().trim().length() != 4) {
			isValid = false;
			newPin.setError(getResources().getString(R.string.please_enter_valid_pin));
			newPin.requestFocus();
		} else if (confirmPin.getText().toString().trim().length() != 4) {
			isValid = false;
			confirmPin.setError(getResources().getString(R.string.please_confirm_pin));
			confirmPin.requestFocus();
		} else if (!newPin.getText().toString().trim().equals(confirmPin.getText().toString().trim())) {
			isValid  = false;
			newPin.setError(getResources().getString(R.string.pin_mismatch));
			newPin.requestFocus();
		}
		if (isValid) {
			HashMap<String,String> param = new HashMap<>();
			// The trimmed PIN goes through AppUtils.encryptAes before it is stored under
			// "reset_pin".
			param.put("reset_pin", AppUtils.encryptAes(newPin.getText().toString().trim()));

			ApiRequestTask apiRequestTask = new ApiRequestTask(this, this, ApiUrls.Y0, param, this, true);
			apiRequestTask.execute();
		}
	}

	@Override
	public final void onResponse(String response, boolean error) {
		if (!error) {
			try {
				JSONObject jsonResponse = new JSONObject(response);
				String status = jsonResponse.getString("status");
				// "message" is read before status is checked, so a reply without it throws into
				// the catch with no toast and no finish, even when status is "1".
				String message = jsonResponse.getString("message");
				if (status.equals("1")) {
					AppUtils.showToast(ResetPIN.this, message);
					finish();
				} else {
					AppUtils.showToast(ResetPIN.this, message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
