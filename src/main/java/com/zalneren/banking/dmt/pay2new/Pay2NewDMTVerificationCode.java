/*
 * Checks the typed OTP and sends it, AES-encrypted with the referenceKey, to one of three
 * endpoints chosen by the mode flags, closing with RESULT_OK when the server answers status 1. The
 * flags are read once in onCreate. They set the prompt text there and, in onVerifyClick, the
 * endpoint and extra parameters. Any other reply leaves the screen open for another code.
 */
package com.zalneren.banking.dmt.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalneren.R;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

/**
 * OTP step of the DMT flows, in one of three modes chosen by the extras: isMobileVerification
 * (remitter mobile, referenceKey, pidwadh; from Pay2NewDMTMobileVerification and the remitter
 * registration), isAddBeneficiary or isDelete (referenceKey, beneficiaryId, mobileNumber; from
 * Pay2NewDMTAddBeneficiary and the beneficiary list). A verified OTP returns RESULT_OK.
 */
public class Pay2NewDMTVerificationCode extends BaseActivity implements ApiResponseListener {

    public TextView messageText;
    public EditText otpInput;
    public Button verifyButton;

    /**
     * These are boxed, but onCreate always assigns them from getBooleanExtra, so they are never
     * null once the screen is created.
     */
    public Boolean isMobileVerification = false, isAddBeneficiary = false, isDelete = false;
    /**
     * Each defaults to an empty string when the caller did not pass that extra.
     */
    public String referenceKey = "", beneficiaryId = "", mobileNumber = "", pidwadh = "";

    @Override
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2new_dmt_verification_code);

        getActionBarHelper().setTitle(R.string.verify);
        getActionBarHelper().setHomeAsUpEnabled(true);

        messageText = findViewById(R.id.verification_message);
        otpInput = findViewById(R.id.verification_otp_input);
        verifyButton = findViewById(R.id.verification_button);

        Intent intent = getIntent();
        isMobileVerification = intent.getBooleanExtra("isMobileVerification", false);
        isAddBeneficiary = intent.getBooleanExtra("isAddBeneficiary", false);
        isDelete = intent.getBooleanExtra("isDelete", false);
        if (intent.hasExtra("referenceKey")) referenceKey = intent.getStringExtra("referenceKey");
        if (intent.hasExtra("beneficiaryId")) beneficiaryId = intent.getStringExtra("beneficiaryId");
        if (intent.hasExtra("mobileNumber")) mobileNumber = intent.getStringExtra("mobileNumber");
        if (intent.hasExtra("pidwadh")) pidwadh = intent.getStringExtra("pidwadh");

        // The remitter prompt is the fallback, shown whenever neither beneficiary flag is set.
        if (isAddBeneficiary) {
            messageText.setText(R.string.dmt_otp_add_beneficiary);
        } else if (isDelete) {
            messageText.setText(R.string.dmt_otp_delete_beneficiary);
        } else {
            messageText.setText(R.string.dmt_otp_remitter);
        }

        ViewUtils.preventDoubleClick(verifyButton);
    }

    public void onVerifyClick(View view) {
        String otp = otpInput.getText().toString().trim();
        if (otp.equals("")) {
            otpInput.setError(getResources().getString(R.string.pleaseEnterOtp));
            otpInput.requestFocus();
            return;
        }
        // Only a minimum length is checked: five characters are rejected, while seven or more pass
        // and are sent as typed.
        if (otp.length() < 6) {
            otpInput.setError(getResources().getString(R.string.otpMustBe6DigitsLong));
            otpInput.requestFocus();
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("otp", AppUtils.encryptAes(otp));
        params.put("referenceKey", AppUtils.encryptAes(referenceKey));
        String url;
        // Beneficiary add and delete send the same parameters and differ only in endpoint;
        // remitter verification sends just the OTP and referenceKey.
        if (isAddBeneficiary || isDelete) {
            params.put("beneficiaryId", AppUtils.encryptAes(beneficiaryId));
            params.put("remitterMobile", AppUtils.encryptAes(mobileNumber));
            url = isDelete ? ApiUrls.DELETE_BENEFICIARY_OTP : ApiUrls.VERIFY_BENEFICIARY_OTP;
        } else {
            url = ApiUrls.VERIFY_REMITTER_OTP;
        }
        new ApiRequestTask(this, this, url, params, this, true).execute();
    }

    @Override
    public final void onResponse(String response, boolean isError) {
        // A failed request leaves the typed OTP in place for another try.
        if (isError) return;
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");
            AppUtils.showToast(this, message);
            // Any other status only shows the server's message, and the caller gets no result
            // until a later OTP succeeds or the user backs out.
            if (status.equals("1")) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
