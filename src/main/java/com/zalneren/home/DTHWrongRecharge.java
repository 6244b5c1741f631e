/*
 * Checks the two required fields in order, sends all three trimmed values, and closes the screen
 * only when the server answers status "1". onSubmitClick takes a View, which matches the signature
 * of a layout click binding.
 */
package com.zalneren.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ApiResponseListener;

/**
 * Reports a DTH recharge made to a wrong customer id: the id that was recharged, the right one and
 * a remark go to the backend (SelectOperator's wrong_recharge_holder card opens it; the card is
 * hidden today).
 */
public class DTHWrongRecharge extends BaseActivity implements ApiResponseListener {
    public EditText wrongNumberInput, correctNumberInput, remarkInput;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth_wrong_recharge);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_dth_wrong_recharge);

        wrongNumberInput = findViewById(R.id.et_wrong_number);
        correctNumberInput = findViewById(R.id.et_correct_number);
        remarkInput = findViewById(R.id.et_remark);
    }

    public void onSubmitClick(View view) {
        // Only the first empty field gets an error and focus, and the wrong number is checked
        // before the correct one. Text that is only spaces counts as empty because of trim. The
        // remark is optional and is sent even when blank.
        if (wrongNumberInput.getText().toString().trim().equals("")) {
            wrongNumberInput.setError(getResources().getString(R.string.error_dth_wrong_number));
            wrongNumberInput.requestFocus();
        } else if (correctNumberInput.getText().toString().trim().equals("")) {
            correctNumberInput.setError(getResources().getString(R.string.error_dth_correct_number));
            correctNumberInput.requestFocus();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("wrong_number", AppUtils.encryptAes(wrongNumberInput.getText().toString().trim()));
            params.put("correct_number", AppUtils.encryptAes(correctNumberInput.getText().toString().trim()));
            params.put("remark", AppUtils.encryptAes(remarkInput.getText().toString().trim()));
            new ApiRequestTask(this, this, ApiUrls.dthWrongRechargeUrl, params, this, true).execute();
        }
    }

    @Override
    public final void onResponse(String response, boolean isError) {
        // On a transport error the form stays filled in, so the user can submit again.
        if (isError) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            // The server's message is shown on both success and failure. A reply without "message"
            // throws before the status check, so the screen stays open.
            AppUtils.showToast(this, json.getString("message"));
            if (json.getString("status").equals("1")) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
