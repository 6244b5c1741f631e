/*
 * Runs a sign-up form. When the screen opens, it asks the server for support contact numbers. On
 * the register tap it checks the fields in a fixed order, optionally validates a refer code with
 * the server, and then posts the registration. Every server call goes through ApiRequestTask with
 * this activity as the listener, and the shared requestIdentifier field is set just before each
 * call so onResponse can tell which reply it is handling. A successful refer-code reply stores
 * referredBy and chains into submitRegistration, and a successful registration returns RESULT_OK
 * to the caller and closes the screen.
 */
package com.zalneren;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.FieldTextWatcher;
import unnamed.FormUtils;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

/**
 * Requests must run one at a time, because requestIdentifier is a single field: each new request
 * overwrites it, and whatever reply arrives next is read as that latest kind.
 */
public class Registration1 extends BaseActivity implements ApiResponseListener {
    /**
     * Holds the kind of the request in flight, which onResponse compares against the REQUEST_
     * constants; the starting value 0 matches none of them.
     */
    public Integer requestIdentifier = 0;

    /**
     * Request kinds; each one is assigned to requestIdentifier right before the matching
     * ApiRequestTask starts.
     */
    public final Integer REQUEST_SUBMIT_USER_REGISTRATION = 1;
    public final Integer REQUEST_SUPPORT_NUMBER = 2;
    public final Integer REQUEST_FETCH_LOCATION_VILLAGE = 3;
    public final Integer REQUEST_SUBMIT_REFERRAL = 4;

    /**
     * Filled from the support-contact reply. Both stay empty until that reply succeeds, so a call
     * or chat tap before then builds a number from the country prefix alone.
     */
    public String support_number = "";
    public String whatsapp_support = "";
    /**
     * Set only from a successful refer-code check, to the customer_id the server returns;
     * submitRegistration sends it as referred_by only when it is non-empty.
     */
    public String referredBy = "";

    public EditText txtFirstName;
    public EditText txtLastName;
    public EditText mobileInput;
    public EditText emailInput;
    public EditText pincodeInput;
    public EditText stateInput;
    public EditText districtInput;
    public EditText talukaInput;

    public Button registerButton;

    public TextInputLayout referralInputLayout;
    public EditText referralInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration1);

        txtFirstName = findViewById(R.id.txtFirstName);
        txtLastName = findViewById(R.id.txtLastName);
        mobileInput = findViewById(R.id.mobileInput);
        emailInput = findViewById(R.id.emailInput);
        pincodeInput = findViewById(R.id.pincodeInput);
        stateInput = findViewById(R.id.stateInput);
        districtInput = findViewById(R.id.districtInput);
        talukaInput = findViewById(R.id.talukaInput);

        registerButton = findViewById(R.id.registerButton);

        referralInputLayout = findViewById(R.id.referralInputLayout);
        referralInput = findViewById(R.id.referralInput);

        // Prefill and lock the fields when mobile, refer code and email are passed in
        Intent referIntent =  getIntent();
        // All three extras must be present. The mobile and email boxes are then disabled so the
        // user registers with exactly the values passed in, while the refer code stays editable
        // and its box is shown.
        if(referIntent.hasExtra("MobileNumber") && referIntent.hasExtra("ReferCode") && referIntent.hasExtra("EmailID")) {
            mobileInput.setText(referIntent.getStringExtra("MobileNumber"));
            mobileInput.setEnabled(false);

            referralInput.setText(referIntent.getStringExtra("ReferCode"));
            referralInputLayout.setVisibility(View.VISIBLE);

            emailInput.setText(referIntent.getStringExtra("EmailID"));
            emailInput.setEnabled(false);
        }


        pincodeInput.addTextChangedListener(new FieldTextWatcher(this, 6));
        ViewUtils.applyDefaults(registerButton);
        // Set before execute so the support reply is routed to the REQUEST_SUPPORT_NUMBER branch
        // of onResponse.
        requestIdentifier = REQUEST_SUPPORT_NUMBER;
        new ApiRequestTask(this, this, ApiUrls.SUPPORT_CONTACT, new HashMap<>(), this, true).execute();
    }

    /**
     * Toggles the refer-code box: GONE becomes VISIBLE, and any other state becomes GONE. Hiding
     * the box also makes onRegisterButtonClick skip refer-code validation, even if text is still
     * in it.
     */
    public void onReferCodeClick(View v) {
        View referIDLyt;
        referIDLyt = findViewById(R.id.referralInputLayout);
        if (referIDLyt.getVisibility() == View.GONE) {
            referIDLyt.setVisibility(View.VISIBLE);
        } else  {
            referIDLyt.setVisibility(View.GONE);
        }
    }
    /**
     * Opens the dialer through a chooser with +91 (India's dialing code) in front of
     * support_number; if the dialer cannot be started, the exception is caught and only printed,
     * so the tap does nothing visible.
     */
    public void onCallClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:+91" + support_number));
            startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a messaging web link with country code 91 in front of whatsapp_support through a
     * chooser; failures are caught and printed.
     */
    public void onWhatsappClick(View v) {
        try {
            Intent sendIntent =new Intent("android.intent.action.VIEW");
            String url = "https://api.whatsapp.com/send?phone=91" + whatsapp_support;
            sendIntent.setData(Uri.parse(url));
            startActivity(Intent.createChooser(sendIntent,""));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the login screen and finishes this one, so back does not return to the form.
     */
    public void onLoginBackClick(View v) {
        Intent intent = new Intent(this, LoginActivity1.class);
        startActivity(intent);
        finish();
    }

    /**
     * Checks the fields top to bottom and stops at the first failure, putting its error message on
     * that field and focusing it. Only when every check passes does it go on to the refer code or
     * the registration. For example, a mobile of 98765 trims to 5 characters and fails with
     * mobile_max_length before the email is looked at.
     */
    public void onRegisterButtonClick(View v) {
        Boolean allInputsValidated = false;

        if (FormUtils.isFieldEmpty(txtFirstName, "")) {
            allInputsValidated = false;
            txtFirstName.setError(this.getResources().getString(R.string.first_name_required));
            txtFirstName.requestFocus();
        } else if (FormUtils.isFieldEmpty(txtLastName, "")) {
            allInputsValidated = false;
            txtLastName.setError(this.getResources().getString(R.string.last_name_required));
            txtLastName.requestFocus();
        } else if (FormUtils.isFieldEmpty(mobileInput, "")) {
            allInputsValidated = false;
            mobileInput.setError(this.getResources().getString(R.string.mobile_required));
            mobileInput.requestFocus();
        } else if (mobileInput.getText().toString().trim().length() != 10) {
            allInputsValidated = false;
            mobileInput.setError(this.getResources().getString(R.string.mobile_max_length));
            mobileInput.requestFocus();
        } else if (FormUtils.isFieldEmpty(emailInput, "")) {
            allInputsValidated = false;
            emailInput.setError(this.getResources().getString(R.string.email_required));
            emailInput.requestFocus();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString().trim()).matches()) {
            allInputsValidated = false;
            emailInput.setError(this.getResources().getString(R.string.err_invalid_email));
            emailInput.requestFocus();
        } else if (pincodeInput.getText().toString().trim().length() != 6) {
            allInputsValidated = false;
            pincodeInput.setError(this.getResources().getString(R.string.err_invalid_pincode));
            pincodeInput.requestFocus();
        } else if (FormUtils.isFieldEmpty(stateInput, "")) {
            allInputsValidated = false;
            stateInput.setError(this.getResources().getString(R.string.err_state_required));
            stateInput.requestFocus();
        } else if (FormUtils.isFieldEmpty(districtInput, "")) {
            allInputsValidated = false;
            districtInput.setError(this.getResources().getString(R.string.district_required));
            districtInput.requestFocus();
        } else if (FormUtils.isFieldEmpty(talukaInput, "")) {
            allInputsValidated = false;
            talukaInput.setError(this.getResources().getString(R.string.town_required));
            talukaInput.requestFocus();
        } else {
            allInputsValidated = true;
        }

        if (allInputsValidated) {
            // A visible, filled refer code is validated before registering
            if (referralInputLayout.getVisibility() == View.VISIBLE && referralInput != null && !referralInput.getText().toString().trim().isEmpty() ) {
                String referCode = referralInput.getText().toString().trim();
                // A code that is present must be exactly 6 characters after trimming; anything
                // else stops here and no request is sent.
                if (referCode.length() != 6) {
                    referralInput.setError(this.getResources().getString(R.string.app_invalid_refer_code));
                    referralInput.requestFocus();
                    return;
                }

                HashMap<String, String> requestFields = new HashMap<>();
                // The code is passed through AppUtils.encryptAes before sending. Its reply is
                // handled by the REQUEST_SUBMIT_REFERRAL branch, which calls submitRegistration
                // only on success.
                requestFields.put("refer_code", AppUtils.encryptAes(referCode));
                requestIdentifier = REQUEST_SUBMIT_REFERRAL;
                new ApiRequestTask(this, this, ApiUrls.VALIDATE_REFER_CODE, requestFields, this, true).execute();
            } else {
                submitRegistration();
            }
        }
    }

    /**
     * Builds the registration body and posts it. First and last names are trimmed and upper-cased,
     * so " ab " becomes AB. The names, taluka and the fixed customer_type 7 go through
     * AppUtils.encryptAes here, while email, mobile, pincode, state and district are added by
     * FormUtils.putTextField under the keys shown.
     */
    public final void submitRegistration() {
        HashMap<String, String> requestFields = new HashMap<>();
        requestFields.put("first_name", AppUtils.encryptAes(txtFirstName.getText().toString().trim().toUpperCase()));
        requestFields.put("last_name", AppUtils.encryptAes(txtLastName.getText().toString().trim().toUpperCase()));
        FormUtils.putTextField(emailInput, requestFields, "email");
        FormUtils.putTextField(mobileInput, requestFields, "mobile");
        FormUtils.putTextField(pincodeInput, requestFields, "pincode");
        FormUtils.putTextField(stateInput, requestFields, "state");
        FormUtils.putTextField(districtInput, requestFields, "district");
        requestFields.put("taluka", AppUtils.encryptAes(talukaInput.getText().toString().trim()));
        requestFields.put("customer_type", AppUtils.encryptAes(String.valueOf(7)));
        // referredBy is non-empty only after a successful refer-code check, so a registration
        // without a validated code carries no referred_by key.
        if (!referredBy.isEmpty()) {
            requestFields.put("referred_by", AppUtils.encryptAes(this.referredBy));
        }
        requestIdentifier = REQUEST_SUBMIT_USER_REGISTRATION;
        new ApiRequestTask(this, this, ApiUrls.REGISTER_CUSTOMER, requestFields, this, true).execute();
    }

    /**
     * Ignores every reply when error is true. Otherwise it picks the branch from
     * requestIdentifier, which holds the kind of the last request started. Parsing failures inside
     * a branch are caught and printed, so the user sees nothing unless the branch shows a toast.
     */
    @Override
    public void onResponse(String response, boolean error) {
        if(!error){
            if (requestIdentifier.equals(REQUEST_SUBMIT_USER_REGISTRATION)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String responseStatus = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // Status is read as a string, so only "1" counts as success. On success it
                    // shows the server message, returns RESULT_OK with an intent naming
                    // VerifyMobileOTPNormal, and closes the screen.
                    if (responseStatus.equals("1")) {
                        AppUtils.showToast(this, message);
                        Intent intent = new Intent(this, VerifyMobileOTPNormal.class);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (responseStatus.equals("-2")) {
                        if (jsonObject.has("errors")) {
                            JSONObject errors = jsonObject.getJSONObject("errors");
                            if (errors.has("email")) {
                                String emailError = errors.getString("email");
                                emailInput.setError("This email is already registered");
                                emailInput.requestFocus();
                            } else {
                                AppUtils.showToast(this, message);
                            }
                        } else {
                            AppUtils.showToast(this, message);
                        }
                    } else {
                        AppUtils.showToast(this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (this.requestIdentifier.compareTo(REQUEST_SUPPORT_NUMBER) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String responseStatus = jsonObject.getString("status");
                    // On success both contact numbers come from data: the call action uses
                    // customer_support and the chat action uses whatsapp_support.
                    if (responseStatus.equals("1")) {
                        JSONObject result = jsonObject.getJSONObject("data");
                        support_number = support_number + result.getString("customer_support");
                        whatsapp_support = result.getString("whatsapp_support");
                    } else {
                        String message = jsonObject.getString("message");
                        AppUtils.showToast(this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (this.requestIdentifier.compareTo(REQUEST_FETCH_LOCATION_VILLAGE) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String responseStatus = jsonObject.getString("status");
                    if (responseStatus.equals("1")) {
                        JSONObject result = jsonObject.getJSONObject("data");
                        talukaInput.setText(result.getString("taluka"));
                        districtInput.setText(result.getString("district"));
                        stateInput.setText(result.getString("state"));
                    } else {
                        String message = jsonObject.getString("message");
                        AppUtils.showToast(this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (this.requestIdentifier.compareTo(REQUEST_SUBMIT_REFERRAL) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Here status is read with getInt, which org.json also accepts when the server
                    // sends it as a numeric string such as "1".
                    int responseStatus = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    if (responseStatus == 1) {
                        // Stores the referrer's customer_id and chains straight into
                        // submitRegistration, which overwrites requestIdentifier so the next reply
                        // is read as the registration result.
                        referredBy = jsonObject.getJSONObject("data").getString("customer_id");

                        submitRegistration();
                    } else {
                        AppUtils.showToast(this, message);
                    }
                } catch (JSONException e) {
                    // Any malformed referral reply, including a missing data or customer_id, shows
                    // Invalid response, and no registration is sent.
                    e.printStackTrace();
                    AppUtils.showToast(this, "Invalid response");
                }
            }
        }
    }
}
