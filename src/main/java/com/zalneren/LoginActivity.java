/*
 * Runs a login screen that signs a customer in with a mobile number and password, or through a
 * Google account checked against the server, and checks whether self-registration is open. Every
 * server call goes through ApiRequestTask with this activity as the listener. The shared field
 * currentRequest tells onIpAddress which request body to build and tells onResponse which reply it
 * is parsing, so it must be set before each request starts. Latitude and longitude start at 0.0,
 * and onLoginClick will not proceed while both are still 0.0. Google sign-in runs in this order:
 * onGoogleSignInClick asks for the registration status, onResponse launches the Google sign-in
 * intent, and onActivityResult passes the returned token to FirebaseAuth.
 */
package com.zalneren;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.settings.FAQ;
import com.zalneren.settings.Support;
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

import unnamed.AlertDialogBuilder;
import unnamed.IpAddressListener;
import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ClickContext;
import unnamed.ClickListener;
import unnamed.ContextUtils;
import unnamed.DialogBuilder;
import unnamed.DialogActionListener;
import unnamed.DialogParams;
import unnamed.FormUtils;
import unnamed.LocationServicesHolder;
import unnamed.LocationUpdateCallback;
import unnamed.NegativeTransferListener;
import unnamed.PermissionRequester;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import unnamed.PropertyKey;
import unnamed.ApiResponseListener;
import unnamed.StringUtils;
import unnamed.TaggedHolder;
import unnamed.TaskCompleteListener;
import unnamed.TextFont;
import unnamed.ViewUtils;

/**
 * Login screen: mobile number and password login, registration and Google sign-up.
 */
public class LoginActivity extends BaseActivity implements ApiResponseListener, IpAddressListener {

    /**
     * Value of currentRequest before any request is made. The codes 1 to 6 below each select one
     * branch in onIpAddress, onResponse or both.
     */
    public static final int idleState = 0;
    /**
     * A boxed Integer, so it is compared with compareTo against the request codes below rather
     * than with == on references.
     */
    public Integer currentRequest = idleState;
    public final Integer requestLogin = 1;
    public final Integer requestRegister = 2;
    public final Integer requestVerify = 3;
    public final Integer requestGoogleRegister = 4;
    public final Integer requestGoogleSignIn = 5;
    public final Integer requestOtp = 6;
    /**
     * Token from a successful login reply. It is kept so that the email OTP screen, the later OTP
     * reply or the saved credentials can use it, and each login reply overwrites it.
     */
    public String authToken = "";

    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the
     * fine-location request.
     */
    public final Integer locationPermissionRequestCode = 101;
    /**
     * Each request body sends the coordinates as their toString text before encryption, so the
     * start value 0.0 is sent as "0.0". onLoginClick treats both being exactly 0.0 as no location.
     */
    public Double latitude = 0.0;
    public Double longitude = 0.0;

    public EditText mobileNumberInput;
    public EditText passwordInput;

    public TextView termsText;

    public TextView headerText;
    public Button loginButton;
    public LinearLayout emailLayout;
    public LinearLayout faqLayout;
    public LinearLayout registerLayout;
    public LinearLayout demoLayout;
    public CheckBox termsCheckBox;

    /**
     * This field and locationCallback are assigned only in startLocationUpdates, so they stay null
     * until that method has run.
     */
    public FusedLocationProviderClient fusedLocationClient;
    public LocationUpdateCallback locationCallback;

    /**
     * Result intent from the request code 6487 activity. The Google registration branch of
     * onIpAddress reads it extra by extra, so it must be set before that branch runs.
     */
    public Intent customerIntent;
    /**
     * Set in the Google branches of onIpAddress and read again in onResponse, which saves this
     * value rather than any email from the response.
     */
    public String customerEmail = "";


    /**
     * Binds the views and shows the account layout in place of the mobile layout. It makes the
     * phrase Terms and Conditions in the checkbox label clickable and underlines the terms text.
     * It then starts the location permission flow, so location work begins as soon as the screen
     * is created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mobileNumberInput = (EditText) findViewById(R.id.mobile_number_login);
        passwordInput = (EditText) findViewById(R.id.password);
        headerText = (TextView) findViewById(R.id.header_login);
        termsText = (TextView) findViewById(R.id.terms_text);
        loginButton = (Button) findViewById(R.id.login_button);

        emailLayout = (LinearLayout) findViewById(R.id.email_layout);
        faqLayout = (LinearLayout) findViewById(R.id.faq_layout);
        registerLayout = (LinearLayout) findViewById(R.id.register_layout);
        demoLayout = (LinearLayout) findViewById(R.id.demo_layout);

        termsCheckBox = (CheckBox) findViewById(R.id.terms_checkbox);

        LinearLayout accountLayout = (LinearLayout) findViewById(R.id.account_linear_layout);
        accountLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.mobile_linear_layout).setVisibility(View.GONE);

        AppUtils.setClickableSpans(termsCheckBox, new Pair[]{new Pair<>("Terms and Conditions", new ClickListener(this, 10))});

        termsText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        ViewUtils.applyFont(headerText, termsText, loginButton, emailLayout, faqLayout, registerLayout, demoLayout);
        requestLocationPermission();
    }

    /**
     * If fine location is already granted, updates start at once. Otherwise the permission is
     * requested, and both outcomes of the rationale check make the same request. The answer comes
     * back to onRequestPermissionsResult with code 101.
     */
    public final void requestLocationPermission() {
        if (ContextUtils.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (PermissionRequester.shouldShowRationale(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                PermissionRequester.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        locationPermissionRequestCode);
            } else {
                PermissionRequester.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        locationPermissionRequestCode);
            }
        } else {
            startLocationUpdates();
        }
    }

    /**
     * Builds a single location request and asks the settings client whether the device settings
     * satisfy it. The success and failure outcomes go to the listener objects passed in, tied to
     * this activity's lifecycle.
     */
    public final void startLocationUpdates() {
        int requestCode = LocationServicesHolder.state;
        fusedLocationClient = LocationServicesHolder.getFusedLocationProviderClient(LoginActivity.this);

        SettingsClient settings = LocationServicesHolder.getSettingsClient(LoginActivity.this);
        locationCallback = new LocationUpdateCallback(LoginActivity.this, 1);

        LocationRequest locationRequest = new LocationRequest();
        // The interval is in milliseconds, so 5000L asks for an update every five seconds.
        locationRequest.setInterval(5000L);
        // 100 is the high accuracy priority
        locationRequest.setPriority(100);

        // The settings builder takes a collection, so the single request is wrapped in a list.
        ArrayList<LocationRequest> locationRequests = new ArrayList<>();
        locationRequests.add(locationRequest);

        LocationSettingsRequest request = new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).build();
        settings.checkLocationSettings(request)
                .addOnSuccessListener(this, new PropertyKey(13, LoginActivity.this, locationRequest, false))
                .addOnFailureListener(this, new TextFont(LoginActivity.this, 19));
    }

    /**
     * Shows a dialog with one OK button asking the user to allow location. It is used when the
     * permission is refused, when the request code 100 result is RESULT_CANCELED, and when login
     * is tried while both coordinates are 0.0.
     */
    public final void showLocationDisabledDialog() {
        DialogBuilder builder = new DialogBuilder(this);
        DialogParams params = (DialogParams) builder.params;

        // With cancelable false, neither back nor an outside tap closes the dialog, so the OK
        // listener is the only way out.
        params.cancelable = false;
        params.title = params.context.getText(2132017870);
        params.message = params.context.getText(R.string.please_allow_location);
        DialogActionListener okListener = new DialogActionListener(this, 4);
        params.positiveButtonText = params.context.getText(R.string.ok);
        params.positiveButtonListener = okListener;
        Dialog alert = builder.create();

        // Any exception from show is caught and printed, so a failure to display the dialog does
        // not end the activity.
        try {
            alert.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Completes a Google login. It stores the customer id in the shared AppUtils.sessionToken,
     * shows the welcome toast, and writes a flag plus the email and token, each passed through
     * AppUtils.encryptAes, into the google_login_pref file. It then navigates on.
     */
    public final void saveGoogleLogin(String customerId, String email, String authToken) {
        AppUtils.sessionToken = customerId;

        AppUtils.showToast(this, getResources().getString(R.string.welcome_back));

        SharedPreferences loginPreference = getSharedPreferences("google_login_pref", MODE_PRIVATE);
        SharedPreferences.Editor loginPreferenceEditor = loginPreference.edit();
        loginPreferenceEditor.putBoolean("is_google_login", true);

        loginPreferenceEditor.putString("email", AppUtils.encryptAes(email));
        loginPreferenceEditor.putString("auth_token", AppUtils.encryptAes(authToken));
        // commit writes synchronously and returns only after the write, so the values are stored
        // before navigation starts.
        loginPreferenceEditor.commit();

        (new ClickContext(true, false)).navigate(LoginActivity.this, this);
    }

    /**
     * Back does not leave the screen directly. It shows a confirmation dialog with exit and cancel
     * buttons, and super.onBackPressed is not called, so the default back behaviour does not run.
     */
    @Override
    public final void onBackPressed() {

        AlertDialogBuilder builder = new AlertDialogBuilder((Object) LoginActivity.this);

        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(getResources().getString(R.string.want_to_close_app));

        builder.setPositiveButton(getResources().getString(R.string.exit),
                2131231001,
                new TaggedHolder(LoginActivity.this, 21));
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                2131230988,
                new NegativeTransferListener(4));

        builder.create().show();
    }

    public void onForgotPasswordClick(View view) {
        Intent intent = new Intent(LoginActivity.this, VerifyMobile.class);
        startActivity(intent);
    }

    public void onFAQClick(View view) {
        Intent intent = new Intent(LoginActivity.this, FAQ.class);
        startActivity(intent);

    }

    /**
     * Opens Support with an extra named email holding the literal text "email". onContactClick
     * opens the same screen without that extra.
     */
    public void onEmailClick(View view) {
        Intent intent = new Intent(LoginActivity.this, Support.class);
        intent.putExtra("email", "email");
        startActivity(intent);
    }

    public void onDemoClick(View view) {
    }

    public void onContactClick(View view) {
        Intent intent = new Intent(LoginActivity.this, Support.class);

        startActivity(intent);
    }

    /**
     * Only records requestRegister and posts an empty body to registrationStatusUrl. onResponse
     * then reads self_registration to choose between opening CustomerMobileVerification and
     * showing the not_enabled message.
     */
    public void onRegisterClick(View view) {

        currentRequest = requestRegister;
        new ApiRequestTask(this, this, ApiUrls.registrationStatusUrl,
                new HashMap<>(), this, true).execute();
    }

    /**
     * Sends the same registration-status request as onRegisterClick, but tagged
     * requestGoogleSignIn, so onResponse launches Google sign-in when self_registration is "1".
     */
    public void onGoogleSignInClick(View view) {

        currentRequest = requestGoogleSignIn;
        HashMap<String, String> postParameters = new HashMap<>();

        new ApiRequestTask(this, this, ApiUrls.registrationStatusUrl,
                postParameters, this, true).execute();

    }

    /**
     * Builds and sends the request named by currentRequest once the IP address arrives; any code
     * without a branch here does nothing. Every branch adds ip, latitude, longitude, the device
     * model and the Android ID, each passed through AppUtils.encryptAes.
     */
    @Override
    public final void onIpAddress(String ip) {

        if (currentRequest.compareTo(requestLogin) == 0) {
            HashMap<String, String> postParameters = new HashMap<>();

            // The password is trimmed before encryption, which matches the trimmed value that
            // onLoginClick validated.
            FormUtils.putEditText(mobileNumberInput, postParameters, "mobile_number");
            postParameters.put("password", AppUtils.encryptAes(passwordInput.getText().toString().trim()));
            postParameters.put("ip", AppUtils.encryptAes(ip));
            postParameters.put("latitude", AppUtils.encryptAes(latitude.toString()));
            postParameters.put("longitude", AppUtils.encryptAes(longitude.toString()));
            postParameters.put("device_name", AppUtils.encryptAes(android.os.Build.MODEL));
            postParameters.put("device_id", AppUtils.encryptAes(Settings.Secure.getString(LoginActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID)));

            new ApiRequestTask(this, this, ApiUrls.loginUrl,
                    postParameters, this, true).execute();
        }

        else if (currentRequest.compareTo(requestVerify) == 0) {
            HashMap<String, String> postParameters = new HashMap<>();
            // The email comes from the current Firebase user and is kept in customerEmail for
            // saveGoogleLogin. This branch needs a signed-in Firebase user, because getCurrentUser
            // returns null when nobody is signed in and the result is used directly.
            customerEmail = FirebaseAuth.getInstance().getCurrentUser().getEmail();
            postParameters.put("email", AppUtils.encryptAes(customerEmail));
            postParameters.put("ip", AppUtils.encryptAes(ip));
            postParameters.put("latitude", AppUtils.encryptAes(latitude.toString()));
            postParameters.put("longitude", AppUtils.encryptAes(longitude.toString()));
            postParameters.put("device_name", AppUtils.encryptAes(android.os.Build.MODEL));
            postParameters.put("device_id", AppUtils.encryptAes(Settings.Secure.getString(LoginActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID)));

            new ApiRequestTask(this, this, ApiUrls.googleVerify,
                    postParameters, this, true).execute();
        }

        else if (currentRequest.compareTo(requestGoogleRegister) == 0) {

            // Name, email, mobile and customer type are read from customerIntent, which
            // onActivityResult stores just before it sets this request code.
            String name = customerIntent.getStringExtra("Name");
            customerEmail = customerIntent.getStringExtra("Email");
            String mobileNumber = customerIntent.getStringExtra("Mobile");
            String customerType = customerIntent.getStringExtra("CustomerType");

            HashMap<String, String> postParameters = new HashMap<>();

            postParameters.put("first_name", AppUtils.encryptAes(name));
            StringUtils.putTwoFields(customerEmail, postParameters, "email", mobileNumber, "mobile");
            postParameters.put("customer_type", AppUtils.encryptAes(customerType));

            // The address fields are sent only when all seven extras are present. If any one is
            // missing, none of them is sent, and date_of_birth is checked only inside this case.
            if (customerIntent.hasExtra("address") && customerIntent.hasExtra("village") && customerIntent.hasExtra("pincode") && customerIntent.hasExtra("taluka")
                    && customerIntent.hasExtra("district") && customerIntent.hasExtra("state") && customerIntent.hasExtra("business_name")) {

                postParameters.put("address", AppUtils.encryptAes(customerIntent.getStringExtra("address")));
                postParameters.put("village", AppUtils.encryptAes(customerIntent.getStringExtra("village")));
                postParameters.put("pincode", AppUtils.encryptAes(customerIntent.getStringExtra("pincode")));
                postParameters.put("taluka", AppUtils.encryptAes(customerIntent.getStringExtra("taluka")));
                postParameters.put("district", AppUtils.encryptAes(customerIntent.getStringExtra("district")));
                postParameters.put("state", AppUtils.encryptAes(customerIntent.getStringExtra("state")));
                postParameters.put("business_name", AppUtils.encryptAes(customerIntent.getStringExtra("business_name")));

                if (customerIntent.hasExtra("date_of_birth")) {
                    postParameters.put("date_of_birth", AppUtils.encryptAes(customerIntent.getStringExtra("date_of_birth")));
                }
            }

            postParameters.put("ip", AppUtils.encryptAes(ip));
            postParameters.put("latitude", AppUtils.encryptAes(latitude.toString()));
            postParameters.put("longitude", AppUtils.encryptAes(longitude.toString()));
            postParameters.put("device_name", AppUtils.encryptAes(android.os.Build.MODEL));
            postParameters.put("device_id", AppUtils.encryptAes(Settings.Secure.getString(LoginActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID)));

            new ApiRequestTask(this, this, ApiUrls.googleRegisterUrl,
                    postParameters, this, true).execute();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error shows at a
     * time: location, empty mobile, mobile not 10 characters or failing isValidMobileNumber, empty
     * password, password under 8 characters, then the terms checkbox. For example, mobile "98765"
     * fails with invalid_mobile even if the password is also empty.
     */
    public void onLoginClick(View view) {
        Boolean screen = true;
        String mobile = mobileNumberInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        // Both coordinates at exactly 0.0 means no location value has been stored, so the location
        // dialog appears before any field is checked.
        if (longitude.compareTo(0.0) == 0 && latitude.compareTo(0.0) == 0) {
            screen = false;
            showLocationDisabledDialog();
        } else if (mobile.equals("")) {
            screen = false;
            mobileNumberInput.setError(getString(R.string.mobile_missing));
            mobileNumberInput.requestFocus();
        } else if (mobile.length() != 10
                || !AppUtils.isValidMobileNumber(mobile)) {
            screen = false;
            mobileNumberInput.setError(getString(R.string.invalid_mobile));
            mobileNumberInput.requestFocus();
        } else if (password.equals("")) {
            screen = false;
            passwordInput.setError(getString(R.string.password_missing));
            passwordInput.requestFocus();
        } else if (password.length() < 8) {
            screen = false;
            passwordInput.setError(getResources().getString(R.string.minimum_password));
            passwordInput.requestFocus();
        } else if (!termsCheckBox.isChecked()) {
            screen = false;
            AppUtils.showToast(this, getResources().getString(R.string.agree_terms));
        }

        // currentRequest is set before starting, so onIpAddress and onResponse, which both
        // dispatch on it, take the login branch.
        if (screen) {
            currentRequest = requestLogin;
            (new ClickContext(this, this, this)).start();
        }

    }

    /**
     * Parses each reply by the request code that is current when it arrives, and runs its branches
     * only when the success argument is false. In each branch a status of "1", or
     * self_registration "1", counts as the good case.
     */
    @Override
    public final void onResponse(String data, boolean success) {
        if (!success) {

            if (currentRequest.compareTo(requestLogin) == 0) {
                try {
                    // A status of "1" carries data with customer_id and token. customer_id goes
                    // into AppUtils.sessionToken straight away, and token goes into authToken for
                    // the OTP screens and saved credentials.
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getString("status").equals("1")) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");

                        AppUtils.sessionToken = dataObj.getString("customer_id");
                        authToken = dataObj.getString("token");

                        // auth, otp_type and email are optional in data and default to false, "1"
                        // and empty; auth counts only when it equals "1".
                        Boolean auth = false;
                        String otpType = "1", email = "";
                        if (dataObj.has("auth") && dataObj.getString("auth").equals("1")) {
                            auth = true;
                        }

                        if (dataObj.has("otp_type")) {
                            otpType = dataObj.getString("otp_type");
                        }

                        if (dataObj.has("email")) {
                            email = dataObj.getString("email");
                        }

                        // With auth set, an otp_type of "2" plus a non-empty email opens the email
                        // OTP screen. Any other case, for example otp_type "1" or "2" with no
                        // email, requests an SMS OTP instead. Without auth, the credentials are
                        // saved and the user moves on directly.
                        if (auth) {
                            if (otpType.equals("2") && !email.equals("")) {
                                Intent intent = new Intent(LoginActivity.this, VerifyLoginEmailOTP.class);
                                intent.putExtra("MobileNumber", mobileNumberInput.getText().toString().trim());
                                intent.putExtra("Token", authToken);
                                intent.putExtra("Email", email);
                                startActivity(intent);
                                finish();
                            } else {
                                HashMap<String, String> postParameters = new HashMap<>();
                                postParameters.put("mobile", AppUtils.encryptAes(mobileNumberInput.getText().toString().trim()));
                                // Set before the task starts, because the OTP reply is matched
                                // against this value in onResponse.
                                currentRequest = requestOtp;

                                new ApiRequestTask(this, this, ApiUrls.loginOtpUrl,
                                        postParameters, this, true).execute();
                            }
                        } else {
                            AppUtils.saveLoginCredentials(LoginActivity.this, mobileNumberInput.getText().toString().trim(), authToken);
                            (new ClickContext(true, false)).navigate(LoginActivity.this, this);
                        }
                    } else {
                        // Any status other than "1" shows the server's message text as a toast.
                        AppUtils.showToast(LoginActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException exception) {
                    // Malformed JSON or a missing key is printed, and the screen stays as it is.
                    exception.printStackTrace();
                }
            } else if (currentRequest.compareTo(requestVerify) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getString("status").equals("1")) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");

                        // Saves the customerEmail that onIpAddress stored, together with
                        // customer_id and token read from data.
                        saveGoogleLogin(dataObj.getString("customer_id"), customerEmail, dataObj.getString("token"));
                    } else {
                        // Any status other than "1" goes to TaskCompleteListener.completeProfile
                        // rather than showing a message.
                        TaskCompleteListener.completeProfile(this);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else if (currentRequest.compareTo(requestGoogleRegister) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getString("status").equals("1")) {
                        // Unlike the verify reply, this reply carries customer_id and token at the
                        // top level rather than under data.
                        String customerId = jsonObject.getString("customer_id");
                        String authToken = jsonObject.getString("token");
                        saveGoogleLogin(customerId, customerEmail, authToken);
                    } else {
                        AppUtils.showToast(LoginActivity.this, getResources().getString(R.string.something_went_wrong));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else if (currentRequest.compareTo(requestOtp) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getString("status").equals("1")) {
                        // A successful OTP request returns reference_number, which is passed on
                        // with the trimmed mobile number and the stored authToken. isLoginOTP is
                        // set to true, and finish removes this screen from the back stack.
                        String referenceNumber = jsonObject.getString("reference_number");
                        Intent intent = new Intent(LoginActivity.this, VerifyMobileOTPNormal.class);
                        intent.putExtra("MobileNumber", mobileNumberInput.getText().toString().trim());
                        intent.putExtra("reference_number", referenceNumber);
                        intent.putExtra("Token", authToken);
                        intent.putExtra("isLoginOTP", true);
                        startActivity(intent);
                        finish();
                    } else {
                        AppUtils.showToast(LoginActivity.this, jsonObject.getString("message"));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else if (currentRequest.compareTo(requestRegister) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A self_registration of "1" opens mobile verification; any other value shows
                    // not_enabled in a dialog that has only a message.
                    if (jsonObject.getString("self_registration").equals("1")) {
                        Intent intent = new Intent(LoginActivity.this, CustomerMobileVerification.class);
                        startActivity(intent);
                    } else {
                        DialogBuilder builder = new DialogBuilder(LoginActivity.this);
                        String message = getResources().getString(R.string.not_enabled);
                        ((DialogParams) builder.params).message = message;
                        builder.create().show();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else if (currentRequest.compareTo(requestGoogleSignIn) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getString("self_registration").equals("1")) {
                        // The options ask for an ID token for the default_web_client_id string and
                        // for the email. The sign-in result comes back to onActivityResult with
                        // request code 1.
                        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build();
                        startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), 1);
                    } else {
                        DialogBuilder builder = new DialogBuilder(LoginActivity.this);
                        String message = getResources().getString(R.string.not_enabled);
                        ((DialogParams) builder.params).message = message;
                        builder.create().show();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 101 is handled. An empty grantResults, which Android delivers when the request
        // is interrupted, counts as refused and shows the location dialog.
        if (requestCode == locationPermissionRequestCode) {
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            } else {
                showLocationDisabledDialog();
            }
        }
    }

    /**
     * Handles three request codes. Code 100 restarts location updates on RESULT_OK or shows the
     * location dialog on RESULT_CANCELED. Code 6487 with RESULT_OK and non-null data starts Google
     * registration. Code 1 carries the Google sign-in result.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                startLocationUpdates();
            } else if (resultCode == RESULT_CANCELED) {
                showLocationDisabledDialog();
            }
        } else if (requestCode == 6487 && resultCode == RESULT_OK && data != null) {
            // The intent is stored before the code is switched, because the Google registration
            // branch of onIpAddress reads its extras from customerIntent.
            customerIntent = data;
            currentRequest = requestGoogleRegister;
            (new ClickContext(this, this, this)).start();
        } else if (requestCode == 1) {
            Task task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when the sign-in task failed. The exception is
                // caught and printed, and nothing further happens.
                GoogleSignInAccount account = ((Task<GoogleSignInAccount>) task).getResult(ApiException.class);

                // The account's ID token must be non-null and non-empty; either failure throws an
                // IllegalArgumentException before any Firebase call is made.
                String email = account.getIdToken();
                if (email == null) {
                    throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
                }

                if (email.length() == 0) {
                    throw new IllegalArgumentException("idToken cannot be empty");
                }
                // The token becomes a Firebase Google credential with no access token, and the
                // sign-in outcome is delivered to a TaskCompleteListener on this activity.
                FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(email, null)).addOnCompleteListener(this, new TaskCompleteListener(this, 2));
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
    }
}
