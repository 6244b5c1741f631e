/*
 * Lets a known user finish logging in with a password or an OTP, using the mobile number, names,
 * customer id and coordinates handed over by LoginActivity1. Each button records its choice in
 * currentStep and starts an IP lookup; onIpAddress then sends the encrypted mobile number, IP,
 * coordinates and device data to passwordLogin or loginOtp. onResponse reads each reply by step,
 * with supportPending making the first reply count as the support-details reply. A password
 * success saves credentials directly, while an OTP success goes through VerifyMobileOTPNormal and
 * completes under request code 4475.
 */
package com.zalneren;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NameFormatter;
import unnamed.ApiUrls;
import unnamed.ApiRequestTask;
import unnamed.ClickContext;
import unnamed.AppUtils;
import unnamed.StringUtils;
import unnamed.IpAddressListener;
import unnamed.ApiResponseListener;
import unnamed.BaseActivity;

public class LoginWithPasswordOrOTPActivity extends BaseActivity
        implements ApiResponseListener, IpAddressListener {

    public String firstName;
    public String lastName;
    public String mobileNumber;
    public String customerId;

    public EditText passwordInput;

    /**
     * Kept as strings because they go straight into encryptAes.
     */
    public String latitude = "0.0";
    public String longitude = "0.0";

    /**
     * 1 means password login, 2 means OTP login and 3 means the support request; only 1 and 2 send
     * anything from onIpAddress.
     */
    public int currentStep = 0;

    /**
     * Set with the support request and cleared by the next reply of any kind.
     */
    private boolean supportPending;

    public String supportPhone = "";

    public String whatsappNumber="";
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password_otp);

        TextView tvLoginOptions = (TextView) findViewById(R.id.tvLoginOptions);
        passwordInput = (EditText) findViewById(R.id.password);
         Button loginButton = (Button) findViewById(R.id.btnLogin);
         Button otpButton = (Button) findViewById(R.id.btnSendOTP);

        mobileNumber = getIntent().getStringExtra("mobile");
        customerId = getIntent().getStringExtra("customer_id");
        firstName = getIntent().getStringExtra("first_name");
        lastName = getIntent().getStringExtra("last_name");
        // Missing extras fall back to 0.00, which String.valueOf turns into "0.0".
        latitude = String.valueOf(getIntent().getDoubleExtra("latitude", 0.00));
        longitude = String.valueOf(getIntent().getDoubleExtra("longitude", 0.00));

        tvLoginOptions.setText(getResources().getString(R.string.welcome_message,
                NameFormatter.format(3,firstName),
                NameFormatter.format(2,lastName)));

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step must be set before the IP lookup, because onIpAddress picks the
                // endpoint from it.
                currentStep = 1;
                new ClickContext(LoginWithPasswordOrOTPActivity.this,LoginWithPasswordOrOTPActivity.this,LoginWithPasswordOrOTPActivity.this).requestIpAddress();
            }
        });

        otpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentStep = 2;
                new ClickContext(LoginWithPasswordOrOTPActivity.this,LoginWithPasswordOrOTPActivity.this,LoginWithPasswordOrOTPActivity.this).requestIpAddress();
            }
        });
        // Set last so the support reply is parsed as step 3. The first reply is taken as the
        // support reply even if a button was pressed before it arrived.
        currentStep = 3;
        supportPending = true;
        new ApiRequestTask(this, this, ApiUrls.supportDetails, new HashMap<>(), this, true).execute();
    }

    public void onForgotPasswordClick(View view) {
        // Opens VerifyMobile and leaves this screen open underneath.
        LoginWithPasswordOrOTPActivity.this.startActivity(new Intent(
                LoginWithPasswordOrOTPActivity.this, VerifyMobile.class));
    }

    public void onWhatsappClick(View view) {
        try {
            // Same link as LoginActivity1, with 91 placed before whatsappNumber; failures to open
            // it are only logged.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=91" + whatsappNumber));
            startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onCallClick(View view) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:+91" + supportPhone));
            startActivity(Intent.createChooser(callIntent, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onIpAddress(String ipAddress) {
        // The common fields are built for both steps. Step 1 adds the trimmed password and calls
        // passwordLogin, while step 2 sends the same fields to loginOtp.
        HashMap<String, String> parameters = new HashMap<String, String>();
        StringUtils.putEncryptedPair(mobileNumber, parameters, "mobile_number", ipAddress, "ip");
        parameters.put("latitude", AppUtils.encryptAes(latitude));
        parameters.put("longitude", AppUtils.encryptAes(longitude));
        parameters.put("device_name", AppUtils.encryptAes(Build.MODEL));
        parameters.put("device_id", AppUtils.encryptAes(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
        if (currentStep == 1) {
            parameters.put("password", AppUtils.encryptAes(passwordInput.getText().toString().trim()));
            new ApiRequestTask(this, this, ApiUrls.passwordLogin, parameters, this, true).execute();
        } else if (currentStep == 2) {
            new ApiRequestTask(this, this, ApiUrls.loginOtp, parameters, this, true).execute();
        }

    }

    @Override
    public final void onResponse(String response, boolean hasError) {
        // supportPending is cleared even for an error reply, so after the first reply of any kind,
        // later replies are read by currentStep.
        int step = supportPending ? 3 : currentStep;
        supportPending = false;
        if (!hasError) {
            try {
                // The password reply carries customer_id and token inside a nested data object,
                // whereas the OTP reply in step 2 has them at the top level.
                if (step == 1) {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        customerId = dataObject.getString("customer_id");
                        String tokenString = dataObject.getString("token");
                        AppUtils.sessionToken = customerId;
                        AppUtils.saveLoginCredentials(LoginWithPasswordOrOTPActivity.this, mobileNumber, tokenString);
                        new ClickContext(true,false).finishLogin(this, this);
                    } else {
                        String message = jsonObject.getString("message");
                        AppUtils.showToast(LoginWithPasswordOrOTPActivity.this, message);
                    }
                } else if (step == 2) {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        customerId = jsonObject.getString("customer_id");
                        String tokenString = jsonObject.getString("token");
                        String referenceNumber = jsonObject.getString("reference_number");
                        // The token and the isLoginOTP flag go to the verification screen, whose
                        // OK result is expected to return customer_id and token.
                        Intent intent = new Intent(this, VerifyMobileOTPNormal.class);
                        intent.putExtra("MobileNumber", mobileNumber);
                        intent.putExtra("customer_id", customerId);
                        intent.putExtra("token", tokenString);
                        intent.putExtra("isLoginOTP", true);
                        intent.putExtra("reference_number", referenceNumber);
                        startActivityForResult(intent, 4475);
                    } else {
                        String message = jsonObject.getString("message");
                        AppUtils.showToast(LoginWithPasswordOrOTPActivity.this, message);
                    }
                } else if (step == 3) {
                    // This inner catch handles support parse errors, so they never reach the
                    // "Invalid server response" toast below.
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if (status.equals("1")) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            supportPhone = supportPhone + dataObject.getString("customer_support");
                            whatsappNumber=dataObject.getString("whatsapp_support");
                        } else {
                            String message = jsonObject.getString("message");
                            AppUtils.showToast(LoginWithPasswordOrOTPActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                // Reached for steps 1 and 2: a malformed reply is logged and reported with a
                // toast.
                e.printStackTrace();
                AppUtils.showToast(this, "Invalid server response");
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4475:
                // The id and token come from the returned intent rather than from fields; a null
                // intent or a non-OK result does nothing.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String customerId = data.getStringExtra("customer_id");
                        String authToken = data.getStringExtra("token");
                        AppUtils.sessionToken = customerId;
                        AppUtils.saveLoginCredentials(LoginWithPasswordOrOTPActivity.this, mobileNumber, authToken);
                        new ClickContext(true,false).finishLogin(this, this);
                    }
                }
                break;
        }
    }

}
