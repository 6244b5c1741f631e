/*
 * Takes a remitter mobile number typed on an in-app keyboard and sends the user on according to
 * the server's lookup of that number. The keyboard writes into mobileInput through an
 * InputConnection and calls onSubmit, which validates the number and calls requestVerification;
 * the reply arrives in onRemitterResult. The registration and verification code screens report
 * back on request code 1234, and a RESULT_OK repeats the lookup so the routing runs again.
 */
package com.zalneren.banking.dmt.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.zalneren.R;
import com.zalneren.views.InAppKeyboard;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DateUtils;
import unnamed.RemitterCallback;
import unnamed.RequestConfig;
import unnamed.SubmitListener;
import unnamed.TouchActionListener;

public class Pay2NewDMTMobileVerification extends BaseActivity implements SubmitListener, RemitterCallback {

    public InAppKeyboard keyboard;
    public TextInputEditText mobileInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay2new_dmt_mobile_verification);

        keyboard = findViewById(R.id.keyboard);
        mobileInput = findViewById(R.id.editText_mobile);

        mobileInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        mobileInput.setTextIsSelectable(true);
        mobileInput.setOnTouchListener(new TouchActionListener(5));

        // The input connection is taken from the field once, at creation, so the keyboard's
        // keystrokes go to this field.
        InputConnection ic = mobileInput.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);

        keyboard.setSubmitListener(this);
    }

    @Override
    public void onSubmit() {

        Boolean proceed;

        if (DateUtils.isEmptyText(mobileInput, "")) {
            proceed = false;
            AppUtils.showToast(Pay2NewDMTMobileVerification.this, getResources().getString(R.string.beneficiary_mobile_number_blank));
        } else if (DateUtils.getTextLength(mobileInput) == 10 && AppUtils.isValidMobileNumber(mobileInput.getText().toString().trim())) {
            proceed = true;
        } else {
            proceed = false;
            AppUtils.showToast(Pay2NewDMTMobileVerification.this, getResources().getString(R.string.invalid_mobile_number));
        }

        if (proceed) {
            requestVerification();
        }

    }

    public void requestVerification() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("mobile", AppUtils.encryptAes(mobileInput.getText().toString().trim()));

        // The fetch-beneficiaries endpoint also serves as the remitter lookup; the trimmed number
        // is sent encrypted.
        String url = ApiUrls.FETCH_BENEFICIARIES;
        RequestConfig requestConfig = new RequestConfig(this, this, url, data, this);

        new ApiRequestTask(this, this, url, data, requestConfig, true).execute();
    }

    @Override
    public void onRemitterResult(String status, String mobile, String firstName, String lastName, String city, String pincode, String limitConsumed, String limitAvailable, ArrayList beneficiaries, String referenceKey, String pidwadh) {

        // Status 1 forwards every remitter field to the beneficiaries screen and then finishes
        // this one, so going back skips it.
        if (status.equals("1")){
            Intent intent = new Intent(Pay2NewDMTMobileVerification.this, Pay2NewDMTBeneficiaries.class);
            intent.putExtra("mobile", mobile);
            intent.putExtra("firstName", firstName);
            intent.putExtra("lastName", lastName);
            intent.putExtra("city", city);
            intent.putExtra("pincode", pincode);
            intent.putExtra("limitConsumed", limitConsumed);
            intent.putExtra("limitAvailable", limitAvailable);
            intent.putExtra("beneficiaries", beneficiaries);
            intent.putExtra("referenceKey", referenceKey);
            intent.putExtra("pidwadh", pidwadh);

            startActivity(intent);
            finish();
        }
        else if (status.equals("3")){

            // Launch register activity
            Intent intent = new Intent(Pay2NewDMTMobileVerification.this, Pay2NewDMTRemitterRegistration.class);
            // Status 3 takes the mobile from the input field, not from the reply, and sends it
            // with referenceKey and pidwadh.
            intent.putExtra("MobileNumber", mobileInput.getText().toString().trim());
            intent.putExtra("referenceKey", referenceKey);
            intent.putExtra("pidwadh", pidwadh);

            startActivityForResult(intent, 1234);

        }
        else if (status.equals("4")){
            // launch verification code activity
            Intent intent = new Intent(Pay2NewDMTMobileVerification.this, Pay2NewDMTVerificationCode.class);
            // Status 4 passes no mobile number. Any status other than 1, 3 or 4 does nothing
            // visible.
            intent.putExtra("referenceKey", referenceKey);
            intent.putExtra("isMobileVerification", true);
            intent.putExtra("pidwadh", pidwadh);

            startActivityForResult(intent, 1234);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from either child screen repeats the lookup, so the new status decides which
        // screen comes next.
        if (requestCode == 1234){
            if (resultCode == RESULT_OK){
                // Request fetch remitter
                requestVerification();
            }
        }
    }
}
