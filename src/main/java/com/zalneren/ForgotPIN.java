/*
 * Handles a PIN reset request. onCreate attaches the click listener to the send button, and server
 * replies arrive in onResponse. There the server's message is always shown, and a status of "1"
 * also returns to the previous screen.
 */
package com.zalneren;

import android.os.Bundle;
import android.widget.Button;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.ApiResponseListener;

public class ForgotPIN extends BaseActivity implements ApiResponseListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558461);
        Button sendLinkButton = findViewById(R.id.sendLinkButton);
        sendLinkButton.setOnClickListener(new ClickListener(this, 8));
    }

    @Override
    public final void onResponse(String response, boolean isError) {
        // Replies flagged as errors, and JSON failures, show nothing to the user. message is read
        // before status, so a reply without a message throws even when it reports success.
        if (!isError) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String message = jsonObject.getString("message");
                if (jsonObject.getString("status").equals("1")) {
                    AppUtils.showMessage(this, message);
                    onBackPressed();
                } else
                    AppUtils.showMessage(this, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
