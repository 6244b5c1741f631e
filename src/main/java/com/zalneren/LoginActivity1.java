/*
 * Runs the first login screen: it asks for fine-location permission and location updates, loads
 * the support phone and WhatsApp numbers, and signs a user in either by mobile number or by
 * Google. A mobile login sends the number to checkMobile. The reply then leads to one of three
 * paths: an OTP round through an IP lookup and VerifyMobileOTPNormal, a hand-off to
 * LoginWithPasswordOrOTPActivity, or a new-user OTP whose success reruns the Next click. A Google
 * login exchanges the ID token with Firebase, then verifies or registers the account with the
 * server after an IP lookup. Fields such as customerId, authToken, email and resultIntent carry
 * data from one callback to the next, and each successful path stores credentials and calls
 * ClickContext.finishLogin.
 */
package com.zalneren;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.DialogActionListener;
import unnamed.ApiRequestTask;
import unnamed.ClickContext;
import unnamed.AppUtils;
import unnamed.LocationUpdateCallback;
import unnamed.TaskHolder;
import unnamed.LocationServicesHolder;
import unnamed.PropertyKey;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import unnamed.DialogParams;
import unnamed.DialogBuilder;
import unnamed.IpAddressListener;
import unnamed.StringUtils;
import unnamed.FormUtils;
import unnamed.ApiResponseListener;
import unnamed.TaskCompleteListener;
import unnamed.PermissionRequester;
import unnamed.ContextUtils;
import unnamed.ViewUtils;
import unnamed.BaseActivity;

/**
 * Login entry screen. Every server call goes through the shared ApiResponseListener callback, so
 * currentStep records which request is pending, and onIpAddress and onResponse both branch on it.
 */
public class LoginActivity1 extends BaseActivity
        implements ApiResponseListener, IpAddressListener {

    /**
     * customerId and authToken are filled from a successful loginOtp reply and read back when
     * VerifyMobileOTPNormal returns OK under request code 4475. supportPhone stays empty until the
     * support reply arrives, so onCallClick dials only the "+91" prefix before then.
     */
    public String customerId = "";
    public String authToken = "";
    public String supportPhone = "";

     public EditText mobileInput;

    /**
     * Filled from whatsapp_support in the support reply; until then onWhatsappClick sends only the
     * "91" prefix.
     */
    public String whatsappNumber="";

    /**
     * defaultStep matches none of the step constants, but onCreate replaces it with
     * stepFetchSupport before any request is sent. Steps are boxed Integers compared with
     * compareTo, which compares values, not object identity.
     */
    public static final int defaultStep = 0;
    public Integer currentStep = defaultStep;

    /**
     * Each step value is set just before the request whose reply it labels. For example,
     * stepLoginOtp is set before the checkMobile call, and stepCheckMobile before the loginOtp
     * call.
     */
    public final Integer stepCheckMobile = 1;
    public final Integer stepLoginOtp = 2;
    public final Integer stepNewUserOtp = 3;
    public final Integer stepFetchSupport = 4;
    public final Integer stepCompleteVerify = 5;
    public final Integer stepGoogleSignIn = 6;

    /**
     * Empty unless the launch intent supplies one; it is forwarded as ReferCode to the new-user
     * OTP screen.
     */
    public String referralCode = "";

     public Button nextButton;

     /**
      * Passed to the permission request and checked in onRequestPermissionsResult; results under
      * other codes are ignored there.
      */
     public final Integer locationPermissionRequest = 101;


     public FusedLocationProviderClient locationClient;

     public LocationUpdateCallback locationCallback;

    /**
     * Both start at 0.0, and while both are exactly 0.0 onNextButtonClick refuses to continue and
     * shows the location dialog. Their Double.toString forms, e.g. "18.52", are encrypted into
     * each request.
     */
    public Double latitude = 0.0;
    public Double longitude = 0.0;

    /**
     * resultIntent holds the registration data returned under request 6487 until onIpAddress
     * builds the googleRegister request from it. email is set in onIpAddress and read by
     * saveGoogleLogin once the reply arrives.
     */
    public Intent resultIntent;
    public String email = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // A "referral_code" extra wins. Only without it is a VIEW deep link checked for a
        // non-empty "code" query parameter; for example, a link ending in "?code=AB12" gives
        // referralCode "AB12".
        Intent intent = getIntent();
        if (intent.hasExtra("referral_code")) {
            referralCode = intent.getStringExtra("referral_code");
        } else {
            String action = intent.getAction();
            android.net.Uri data = intent.getData();
            if (Intent.ACTION_VIEW.equals(action) && data != null) {
                String code = data.getQueryParameter("code");
                if (code != null && !code.isEmpty()) {
                    referralCode = code;
                }
            }
        }

        TextView tvTitle = (TextView) findViewById(R.id.tvtitle);
        Drawable appIconDrawable = ContextUtils.getDrawable(this, R.drawable.logo_marathi);
        TextView callSupportText = (TextView) findViewById(R.id.call_support);
        Drawable callButtonDrawable = ContextUtils.getDrawable(this, R.drawable.call);
        // setCompoundDrawables uses the drawable's bounds as given, so the bounds must be set
        // first or the icon would draw with no size; the size comes from a dimension resource.
        if (appIconDrawable != null) {
            int size = (int) getResources().getDimension(R.dimen.drawable_size);
            appIconDrawable.setBounds(0, 0, size, size);
            tvTitle.setCompoundDrawables(appIconDrawable, null, null, null);
            tvTitle.setCompoundDrawablePadding(5);
        }
        if (callButtonDrawable != null) {
            int size = (int) getResources().getDimension(R.dimen.drawable_size1);
            callButtonDrawable.setBounds(0, 0, size, size);
            callSupportText.setCompoundDrawables(callButtonDrawable, null, null, null);
            callSupportText.setCompoundDrawablePadding(10);
        }


        mobileInput = findViewById(R.id.mobileNumber);
        nextButton = findViewById(R.id.btnNext);

        // Location is requested as the screen opens, before any login button is used, because
        // onNextButtonClick refuses to proceed while both coordinates are still 0.0.
        requestLocationPermission();

        SharedPreferences normalLoginPrefs = getSharedPreferences("login_pref", Activity.MODE_PRIVATE);
        SharedPreferences googleLoginPrefs = getSharedPreferences("google_login_pref", Activity.MODE_PRIVATE);

        // A stored mobile login (username and authorization_token) or Google login (email and
        // auth_token, written by saveGoogleLogin) finishes this screen. finish() does not return
        // from onCreate, so the rest of the setup still runs.
        if (normalLoginPrefs.contains("username") && normalLoginPrefs.contains("authorization_token")) {
            finish();
        } else if (googleLoginPrefs.contains("email") && googleLoginPrefs.contains("auth_token")) {
            finish();
        }

        ViewUtils.applyButtonStyle(nextButton);

        // currentStep must be set before execute so that the support reply is parsed by the
        // stepFetchSupport branch of onResponse.
        currentStep = stepFetchSupport;
        new ApiRequestTask(LoginActivity1.this, this, ApiUrls.supportDetails, new HashMap<>(), this, true).execute();

    }

    /**
     * Opens a WhatsApp chat link, with 91 placed before whatsappNumber, through a chooser; any
     * failure to start it is only logged.
     */
    public void onWhatsappClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=91" + whatsappNumber));
            startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * ACTION_DIAL only fills the dialer with "+91" plus supportPhone; it does not place the call
     * itself.
     */
    public void onCallClick(View view) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:+91" + supportPhone));
            startActivity(Intent.createChooser(callIntent, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

     /**
      * If fine location is already granted, updates start at once. Otherwise the permission is
      * requested with code 101 whether or not a rationale is due, and the answer arrives in
      * onRequestPermissionsResult.
      */
     public final void requestLocationPermission() {
        if (ContextUtils.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) { // Permission is not granted
            boolean shouldProvideRationale = PermissionRequester.shouldShowRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION);

            if (shouldProvideRationale) {
                PermissionRequester.requestPermissions(LoginActivity1.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        locationPermissionRequest);
            } else {
                // Directly request the permission
                PermissionRequester.requestPermissions(LoginActivity1.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        locationPermissionRequest);
            }
        } else {
             startLocationUpdates();
        }
    }

     /**
      * Builds one request with a 5000 ms interval and asks the settings client whether the device
      * settings can satisfy it. Success goes to a PropertyKey holding the request, failure to a
      * TaskHolder, both bound to this activity. Each call replaces locationClient and
      * locationCallback.
      */
     public final void startLocationUpdates() {
        int servicesState = LocationServicesHolder.state;
        locationClient = LocationServicesHolder.getFusedLocationProviderClient(this);

        SettingsClient settingsClient = LocationServicesHolder.getSettingsClient(this);

        locationCallback = new LocationUpdateCallback(this, 2);


        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(5000L);
        locationRequest.setPriority(100);

        ArrayList<LocationRequest> requests = new ArrayList<LocationRequest>();
        requests.add(locationRequest);

        LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).build();

        // Check whether the device's location settings satisfy the request.
        settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(this, new PropertyKey(14 , this, locationRequest, false))
                .addOnFailureListener(this, new TaskHolder(this, 23));
    }


     /**
      * Builds a dialog marked not cancelable whose only button is the settings button, handled by
      * DialogActionListener(this, 5). It is shown on permission denial, on a cancelled result
      * under code 100, and when Next is pressed without a location. A failure in show() is caught
      * and logged.
      */
     public final void showAlertDialog() {
        DialogBuilder builder = new DialogBuilder(this);
        DialogParams params = (DialogParams) builder.params;
        params.cancelable = false;
        params.title = params.context.getText(R.string.location_title);
        params.message = params.context.getText(R.string.location_permission_text);
        DialogActionListener settingsListener = new DialogActionListener(this, 5);
        params.positiveButtonText = params.context.getText(R.string.settings_button);
        params.positiveButtonListener = settingsListener;
        Dialog dialog = builder.create();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * An empty grantResults array counts as a denial and shows the dialog; results for other
     * request codes are ignored after the super call.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == locationPermissionRequest) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                 startLocationUpdates();
            } else {
                 showAlertDialog();
            }
        }
    }

    /**
     * Runs once the IP lookup started by ClickContext.requestIpAddress finishes. Each branch
     * encrypts every value with AppUtils.encryptAes and adds the IP, the coordinates, the device
     * model and the ANDROID_ID. A step other than the three handled here sends nothing.
     */
    @Override
    public final void onIpAddress(String ipAddress) {
        // Sends the trimmed mobile number to loginOtp; its reply comes back while the step is
        // still stepCheckMobile.
        if (currentStep.compareTo(stepCheckMobile) == 0) {
            HashMap<String, String> bodyParams = new HashMap<String, String>();
            bodyParams.put("mobile_number", AppUtils.encryptAes(mobileInput.getText().toString().trim()));
            bodyParams.put("ip", AppUtils.encryptAes(ipAddress));
            bodyParams.put("latitude", AppUtils.encryptAes(latitude.toString()));
            bodyParams.put("longitude", AppUtils.encryptAes(longitude.toString()));
            bodyParams.put("device_name", AppUtils.encryptAes(Build.MODEL));
            bodyParams.put("device_id", AppUtils.encryptAes(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
            new ApiRequestTask(LoginActivity1.this, this, ApiUrls.loginOtp, bodyParams, this, true).execute();
        } else if (currentStep.compareTo(stepCompleteVerify) == 0) {
            HashMap<String, String> params = new HashMap<String, String>();
            email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
            params.put("email", AppUtils.encryptAes(email));
            params.put("ip", AppUtils.encryptAes(ipAddress));
            params.put("latitude", AppUtils.encryptAes(latitude.toString()));
            params.put("longitude", AppUtils.encryptAes(longitude.toString()));
            params.put("device_name", AppUtils.encryptAes(Build.MODEL));
            params.put("device_id", AppUtils.encryptAes(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
            new ApiRequestTask(LoginActivity1.this, this, ApiUrls.googleVerify, params, this, true).execute();
        } else if (currentStep.compareTo(stepGoogleSignIn) == 0) {
            final String name = resultIntent.getStringExtra("Name");
            final String number = resultIntent.getStringExtra("Mobile");
            email = resultIntent.getStringExtra("Email");
            final String userType = resultIntent.getStringExtra("CustomerType");

            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("first_name", AppUtils.encryptAes(name));
            StringUtils.putEncryptedPair(email, parameters, "email", number, "mobile");
            parameters.put("customer_type", AppUtils.encryptAes(userType));

            // Additional registration fields if passed
            if (resultIntent.hasExtra("address") && resultIntent.hasExtra("village") &&
                    resultIntent.hasExtra("pincode") && resultIntent.hasExtra("taluka") &&
                    resultIntent.hasExtra("district") && resultIntent.hasExtra("state") &&
                    resultIntent.hasExtra("business_name")) {
                parameters.put("address", AppUtils.encryptAes(resultIntent.getStringExtra("address")));
                parameters.put("village", AppUtils.encryptAes(resultIntent.getStringExtra("village")));
                parameters.put("pincode", AppUtils.encryptAes(resultIntent.getStringExtra("pincode")));
                parameters.put("taluka", AppUtils.encryptAes(resultIntent.getStringExtra("taluka")));
                parameters.put("district", AppUtils.encryptAes(resultIntent.getStringExtra("district")));
                parameters.put("state", AppUtils.encryptAes(resultIntent.getStringExtra("state")));
                parameters.put("business_name", AppUtils.encryptAes(resultIntent.getStringExtra("business_name")));

                // Optional field
                if (resultIntent.hasExtra("date_of_birth")) {
                    parameters.put("date_of_birth", AppUtils.encryptAes(resultIntent.getStringExtra("date_of_birth")));
                }
            }
            parameters.put("ip", AppUtils.encryptAes(ipAddress));
            parameters.put("latitude", AppUtils.encryptAes(latitude.toString()));
            parameters.put("longitude", AppUtils.encryptAes(longitude.toString()));
            parameters.put("device_name", AppUtils.encryptAes(Build.MODEL));
            parameters.put("device_id", AppUtils.encryptAes(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
            new ApiRequestTask(LoginActivity1.this, this,
                    ApiUrls.googleRegister,
                    parameters,
                    this, true).execute();
        }
    }

    /**
     * A reply with hasError true is ignored: no message is shown and currentStep is left
     * unchanged. Parse failures in each branch are only logged.
     */
    @Override
    public final void onResponse(String response, boolean hasError) {
        if (!hasError) {
            // Reply to checkMobile. Status "1" with login_otp "1" moves to stepCheckMobile and
            // starts an IP lookup for the loginOtp request. Status "1" with any other login_otp
            // opens the password-or-OTP screen with the user's names, id and coordinates. Status
            // "2" sends the number to newUserOtp.
            if (currentStep.compareTo(stepLoginOtp) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONObject userDetailsJson = jsonObject.getJSONObject("user_details");
                        String otpStatus = userDetailsJson.getString("login_otp");
                        if (otpStatus.equals("1")) {
                            currentStep = stepCheckMobile;
                            new ClickContext(this,this, this).requestIpAddress();
                        } else {
                            Intent intent = new Intent(LoginActivity1.this, LoginWithPasswordOrOTPActivity.class);
                            intent.putExtra("first_name", userDetailsJson.getString("first_name"));
                            intent.putExtra("last_name", userDetailsJson.getString("last_name"));
                            intent.putExtra("mobile", mobileInput.getText().toString().trim());
                            intent.putExtra("customer_id", userDetailsJson.getString("customer_id"));
                            intent.putExtra("latitude", latitude);
                            intent.putExtra("longitude", longitude);
                            startActivity(intent);
                        }
                    } else if (status.equals("2")) {
                        HashMap<String, String> parameters = new HashMap<String, String>();
                        parameters.put("mobile", AppUtils.encryptAes(mobileInput.getText().toString().trim()));
                        currentStep = stepNewUserOtp;
                        new ApiRequestTask(LoginActivity1.this, this, ApiUrls.newUserOtp, parameters, this, true).execute();
                    } else {
                        String message = jsonObject.getString("message");
                        AppUtils.showToast(LoginActivity1.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (currentStep.compareTo(stepCheckMobile) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        customerId = jsonObject.getString("customer_id");
                        authToken = jsonObject.getString("token");
                        String referenceNumber = jsonObject.getString("reference_number");
                        Intent intent = new Intent(this, VerifyMobileOTPNormal.class);
                        intent.putExtra("MobileNumber", mobileInput.getText().toString().trim());
                        intent.putExtra("customer_id", customerId);
                        intent.putExtra("reference_number", referenceNumber);
                        startActivityForResult(intent, 4475);
                    } else {
                        String message = jsonObject.getString("message");
                        AppUtils.showToast(LoginActivity1.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (currentStep.compareTo(stepNewUserOtp) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        String referenceNumber = jsonObject.getString("reference_number");
                        Intent intent = new Intent(this, VerifyMobileOTPNormal.class);
                        intent.putExtra("MobileNumber", mobileInput.getText().toString().trim());
                        intent.putExtra("reference_number", referenceNumber);
                        intent.putExtra("isNewUserOTPRegistration", true);
                        intent.putExtra("ReferCode", referralCode);
                        startActivityForResult(intent, 9999);
                    } else {
                        String message = jsonObject.getString("message");
                        AppUtils.showToast(LoginActivity1.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (currentStep.compareTo(stepFetchSupport) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        supportPhone = supportPhone + dataObject.getString("customer_support");
                        whatsappNumber = dataObject.getString("whatsapp_support");
                    } else {
                        String message = jsonObject.getString("message");
                        AppUtils.showToast(LoginActivity1.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (currentStep.compareTo(stepCompleteVerify) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        saveGoogleLogin(dataObject.getString("customer_id"), email, dataObject.getString("token"));
                    } else {
                        TaskCompleteListener.completeProfile(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (currentStep.compareTo(stepGoogleSignIn) == 0) {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    final String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        String customer_id = jsonObject.getString("customer_id");
                        String auth_token = jsonObject.getString("token");
                        saveGoogleLogin(customer_id, email, auth_token);
                    } else {
                        AppUtils.showToast(this, getResources().getString(R.string.already_registered));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets AppUtils.sessionToken to the customer id, then writes is_google_login plus the
     * encrypted email and token to google_login_pref. commit() writes synchronously, so the keys
     * that onCreate checks exist before finishLogin runs.
     */
    public final void saveGoogleLogin(String customerId, String emailId, String authToken) {
        AppUtils.sessionToken = customerId;
        AppUtils.showToast(this, getResources().getString(R.string.google_success));
        SharedPreferences googleLoginPrefs =
                getSharedPreferences("google_login_pref", Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = googleLoginPrefs.edit();
        editor.putBoolean("is_google_login", true);
        editor.putString("email", AppUtils.encryptAes(emailId));
        editor.putString("auth_token", AppUtils.encryptAes(authToken));
        editor.commit();
        new ClickContext(true,false).finishLogin(this, this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A usable ID token is exchanged for a Firebase credential, and the result goes to
                // TaskCompleteListener(this, 1); the break inside the if skips the throw. A null
                // or empty token throws IllegalArgumentException, which the ApiException catch
                // does not handle. A failed sign-in is only logged.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    GoogleSignInAccount account  = task.getResult(ApiException.class);
                    String idToken = account.getIdToken();
                    if (idToken == null) throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
                    if (idToken.length() != 0) {
                        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null)).addOnCompleteListener(this, new TaskCompleteListener(this, 1));
                        break;
                    }
                    throw new IllegalArgumentException("idToken cannot be empty");
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                break;
            case 4475:
                // Combines the customerId and authToken kept from the loginOtp reply with the
                // mobile number now in the input field; a non-OK result does nothing.
                if (resultCode == Activity.RESULT_OK) {
                    String customerId = this.customerId;
                    String mobileNumber = mobileInput.getText().toString().trim();
                    String authToken = this.authToken;
                    AppUtils.sessionToken = customerId;
                    AppUtils.saveLoginCredentials(LoginActivity1.this, mobileNumber, authToken);
                    new ClickContext(true,false).finishLogin(this, this);
                }
                break;
            case 6487:
                // A null data intent is skipped even on RESULT_OK, because onIpAddress reads every
                // registration field from it.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        resultIntent = data;
                        currentStep = stepGoogleSignIn;
                        new ClickContext(this, this, this).requestIpAddress();
                    }
                }
                break;
            case 9999:
                // New User OTP Verified
                if (resultCode == Activity.RESULT_OK) {
                    // Repeats the Next click, so the now-verified number goes through checkMobile
                    // again.
                    nextButton.performClick();
                }
                break;
            case 100:
                // OK restarts location updates and a cancel shows the location dialog; any other
                // result code does nothing.
                if (resultCode == Activity.RESULT_OK) {
                    startLocationUpdates();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    showAlertDialog();
                }
                break;
        }
    }


    /**
     * Requires a location first: if both coordinates are exactly 0.0, the dialog appears and
     * nothing is sent. The trimmed number must then be exactly 10 characters and pass
     * AppUtils.isValidMobile. For example, "98765 43210" trims to 11 characters and is rejected
     * with the validation message.
     */
    public void onNextButtonClick(View view) {
        Boolean canGo = false;
        double permitZero = 0.0;
        if(longitude.compareTo(permitZero) == 0 && latitude.compareTo(permitZero) == 0) {
            showAlertDialog();
            canGo = false;
        } else {
            if (FormUtils.textEquals(mobileInput, "")) {
                mobileInput.setError(getResources().getString(R.string.mobile_required));
                mobileInput.requestFocus();
                canGo = false;
            } else if (mobileInput.getText().toString().trim().length() == 10 && AppUtils.isValidMobile(mobileInput.getText().toString().trim())) {
                canGo = true;
            } else {
                mobileInput.setError(getResources().getString(R.string.mobile_validation));
                mobileInput.requestFocus();
                canGo = false;
            }
        }
        if (canGo) {
            HashMap<String, String> parameters = new HashMap<String, String>();
            FormUtils.putEncryptedText(mobileInput, parameters, "mobile");

            // Setting stepLoginOtp before the checkMobile call makes onResponse read the reply as
            // the first step of the mobile flow.
            currentStep = stepLoginOtp;
            new ApiRequestTask(LoginActivity1.this, this, ApiUrls.checkMobile, parameters, this, true).execute();
        }
    }

    /**
     * Asks for an ID token for the web client id plus the email; the account comes back in
     * onActivityResult under request code 1.
     */
    public void onGoogleSignInClick(View view) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build();
        startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), 1);
    }

}
