/*
 * Shows the stored profile's name, address, PAN and Aadhaar details. It then either marks KYC as
 * done, or loads the user's bank accounts and sends the user to add one if none exist. Verify and
 * OTP clicks queue Volley GET requests whose listeners are holder objects. Replies to the API
 * calls arrive in onResponse, which branches on requestState: a KYC submission reply stores the
 * order, request and OTP identifiers and shows the OTP layout; an OTP reply finishes the activity;
 * an account reply refills the dropdown. Extras from the launching intent decide which result, if
 * any, is returned on success.
 */
package com.zalneren.banking.onboarding.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.banking.MoneyTransferAEPS;
import com.zalneren.settings.AddBank;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.mukesh.OtpView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AlertDialogBuilder;
import unnamed.ApiClient;
import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BankRecord;
import unnamed.BaseActivity;
import unnamed.CallbackDispatcher;
import unnamed.ClickContext;
import unnamed.DispatchHolder;
import unnamed.ItemClickHandler;
import unnamed.RefreshListener;
import unnamed.ApiResponseListener;
import unnamed.StringUtils;
import unnamed.TaggedHolder;
import unnamed.TaskHolder;
import unnamed.TypedHolder;
import unnamed.ViewUtils;

public class EKYC extends BaseActivity implements RefreshListener, ApiResponseListener {
    public LinearLayout formLayout, otpLayout;
    public TextInputEditText nameInput, addressInput, panInput, aadhaarInput;
    public TextView aadhaarText, panText, verifiedText;
    public Button verifyButton;
    public OtpView otpView;
    public Button verifyOtpButton;
    public AutoCompleteTextView bankAccountDropdown;
    /**
     * Selects the onResponse branch; 0 matches no branch, so replies that arrive before a step is
     * set are dropped.
     */
    public Integer requestState = 0;
    public final Integer stepSubmitKyc = 1;
    public final Integer stepVerifyOtp = 2;
    public final Integer stepFetchAccounts = 3;
    /**
     * Filled from a successful KYC submission reply; all start empty.
     */
    public String otpReferenceId = "";
    public String otpHash = "";
    public String orderId = "";
    public String requestId = "";
    /**
     * Set from the launching intent; they decide what result the OTP success path returns.
     */
    public Boolean activateService = false;
    public Boolean upiAtm = false;
    /**
     * Replaced, not cleared, on each account reply, so the adapter built at that point holds only
     * the latest list.
     */
    public ArrayList<BankRecord> bankAccounts = new ArrayList<>();

    @Override
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    @Override
    public final void onRefresh() {
        Boolean showProgress = true;
        // If any of the four profile fields is empty, an update prompt opens instead of the form
        // being filled; the dialog buttons use holder objects built with 14 and 13.
        if (AppUtils.userProfile.name.equals("") || AppUtils.userProfile.address.equals("") || AppUtils.userProfile.pan.equals("") ||
                AppUtils.userProfile.aadhaar.equals("")) {
            AlertDialogBuilder builder = new AlertDialogBuilder((Object) this);
            builder.setTitle(getResources().getString(R.string.update_details));
            builder.setMessage(getResources().getString(R.string.kyc_details_not_available));
            builder.setPositiveButton(getResources().getString(R.string.update_details), R.drawable.warning, new TaskHolder(this, 14));
            builder.setNegativeButton(getResources().getString(R.string.cancel), R.drawable.ic_close_black, new CallbackDispatcher(this, 13));
            builder.create().show();
        } else {
            nameInput.setText(AppUtils.userProfile.name);
            addressInput.setText(AppUtils.userProfile.address);
            panInput.setText(AppUtils.userProfile.pan);
            aadhaarInput.setText(AppUtils.userProfile.aadhaar);

            // A match for status 2 in StringUtils.matchesStatus hides the verify button and the
            // form and shows the verified text; any other status fetches the bank accounts.
            if (StringUtils.matchesStatus(2, AppUtils.userProfile.kycStatus)) {
                verifyButton.setVisibility(View.GONE);
                verifiedText.setVisibility(View.VISIBLE);
                formLayout.setVisibility(View.GONE);
            } else {
                requestState = stepFetchAccounts;
                HashMap<String, String> params = new HashMap<>();
                // An empty parameter map is posted to the onboarding URL, and the reply is handled
                // by the stepFetchAccounts branch.
                new ApiRequestTask(this, this, ApiUrls.ONBOARDING_URL, params, this, showProgress).execute();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1546: returned from AddBank, reload the bank account list
        if (requestCode == 1546 && resultCode == RESULT_OK) {
            requestState = stepFetchAccounts;
            HashMap<String, String> params = new HashMap<>();
            new ApiRequestTask(this, this, ApiUrls.ONBOARDING_URL, params, this, true).execute();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.onboarding_ekyc);
        getSupportActionBar().setTitle(R.string.ekyc);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        nameInput = findViewById(R.id.name_input);
        addressInput = findViewById(R.id.address_input);
        panInput = findViewById(R.id.pan_number_input);
        aadhaarInput = findViewById(R.id.aadhaar_number_input);
        verifyButton = findViewById(R.id.verify_button);
        otpLayout = findViewById(R.id.otp_layout);
        otpView = findViewById(R.id.otp_view);
        verifyOtpButton = findViewById(R.id.verify_otp_button);
        verifiedText = findViewById(R.id.verified_text);
        bankAccountDropdown = findViewById(R.id.bank_account_dropdown);
        aadhaarText = findViewById(R.id.aadhaar_text);
        panText = findViewById(R.id.pan_text);
        formLayout = findViewById(R.id.form_layout);

        Intent intent = getIntent();
        // isActivateService is read first; when it is present, isUPIATM is not read at all, so at
        // most one flag is taken from the intent.
        if (intent.hasExtra("isActivateService")) {
            activateService = intent.getBooleanExtra("isActivateService", false);
        } else if (intent.hasExtra("isUPIATM")) {
            upiAtm = intent.getBooleanExtra("isUPIATM", false);
        }

        // The OTP section and the verified text start hidden; onRefresh or a KYC submission reply
        // makes them visible.
        otpLayout.setVisibility(View.GONE);
        verifiedText.setVisibility(View.GONE);
        ViewUtils.styleButtons(verifyButton, verifyOtpButton);

        new ClickContext(this, this, this, true, ClickContext.KIND_PROFILE).start();
    }

    public void onVerifyClick(View view) {
        // Verification goes ahead only when StringUtils.isFieldEmpty judges neither the Aadhaar
        // nor the PAN text view empty.
        if (!StringUtils.isFieldEmpty(aadhaarText, "") && !StringUtils.isFieldEmpty(panText, "")) {
            RequestQueue queue = ApiClient.getInstance(getApplicationContext()).getQueue();
            // Method 0 is a Volley GET to the IP lookup URL; the success and error listeners are
            // holder objects built with this activity.
            StringRequest request = new StringRequest(0, ApiUrls.ipLookup, new TypedHolder((Object) this, 11), new DispatchHolder(this, 12));
            // A 60000 ms timeout, zero retries and a backoff multiplier of 1 mean a slow lookup
            // fails once after a minute instead of being repeated.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
            queue.add(request);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.invalid_kyc_details));
        }
    }

    public void onVerifyOTPClick(View view) {
        // The OTP must be exactly six characters after trimming; for example, 12345 or 1234567
        // shows the invalid OTP toast and sends nothing.
        if (otpView.getText().toString().trim().length() == 6) {
            RequestQueue queue = ApiClient.getInstance(getApplicationContext()).getQueue();
            StringRequest request = new StringRequest(0, ApiUrls.ipLookup, new ApiClient(this, 12), new TaggedHolder(this, 13));
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
            queue.add(request);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.invalid_kyc_otp));
        }
    }

    @Override
    public final void onResponse(String str, boolean error) {
        if (!error) {
            // Error replies pass every branch with no message to the user.
            if (requestState.compareTo(stepSubmitKyc) == 0) {
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    String string = jSONObject.getString("status");
                    String string2 = jSONObject.getString("message");
                    if (string.equals("1")) {
                        AppUtils.showToast(this, string2);
                        // These getString calls throw if a key is missing; the catch then only
                        // logs, and the OTP layout stays hidden.
                        orderId = jSONObject.getString("order_id");
                        requestId = jSONObject.getString("request_id");
                        JSONObject jObject = jSONObject.getJSONObject("data");
                        otpReferenceId = jObject.getString("otpReferenceID");
                        otpHash = jObject.getString("hash");
                        verifyButton.setVisibility(View.GONE);
                        otpLayout.setVisibility(View.VISIBLE);
                    } else {
                        AppUtils.showToast(this, string2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestState.compareTo(stepVerifyOtp) == 0) {
                try {
                    JSONObject jSONObject2 = new JSONObject(str);
                    String string3 = jSONObject2.getString("status");
                    String string4 = jSONObject2.getString("message");
                    if (string3.equals("1")) {
                        AppUtils.showToast(this, string4);
                        // activateService takes precedence. With neither flag set, the activity
                        // finishes without calling setResult, so the caller sees the default
                        // canceled result.
                        if (activateService) {
                            Intent resultIntent = new Intent(this, MoneyTransferAEPS.class);
                            setResult(RESULT_OK, resultIntent);
                        } else if (upiAtm) {
                            Intent resultIntent = new Intent();
                            setResult(RESULT_OK, resultIntent);
                        }
                        finish();
                    } else {
                        AppUtils.showToast(this, string4);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else if (requestState.compareTo(stepFetchAccounts) == 0) {
                // The list is reset first, so a failed status or parse leaves no stale accounts
                // behind.
                bankAccounts = new ArrayList < BankRecord > ();
                try {
                    JSONObject jSONObject3 = new JSONObject(str);
                    if (jSONObject3.getString("status").equals("1")) {
                        JSONArray jSONArray = jSONObject3.getJSONArray("data");
                        // Each entry needs all nine keys; a missing one throws, which keeps the
                        // records added before it and drops the rest.
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject4 = jSONArray.getJSONObject(i);
                            String string5 = jSONObject4.getString("id");
                            String string6 = jSONObject4.getString("ac_holder_name");
                            String string7 = jSONObject4.getString("bank_id");
                            String string8 = jSONObject4.getString("name");
                            String string9 = jSONObject4.getString("ac_type");
                            String string10 = jSONObject4.getString("account_number");
                            String string11 = jSONObject4.getString("ifsc");
                            String string12 = jSONObject4.getString("branch");
                            String string13 = jSONObject4.getString("mobile_number");
                            BankRecord mh = new BankRecord(string5, string6, string7, string8, string9, string10, string11, string12, string13);
                            bankAccounts.add(mh);
                        }
                    } else {
                        AppUtils.showToast(this, jSONObject3.getString("message"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The adapter shows each BankRecord through its toString, which is ArrayAdapter's
                // default for items that are not text.
                ArrayAdapter<BankRecord> adapter = new ArrayAdapter<BankRecord> (this, R.layout.auto_complete_list_item, R.id.text, bankAccounts);
                bankAccountDropdown.setAdapter(adapter);
                // Item clicks go to a handler built with this activity and 3.
                bankAccountDropdown.setOnItemClickListener(new ItemClickHandler(this, 3));
                // No bank account on file: ask the user to add one
                if (bankAccounts.size() == 0) {
                    // The result for request code 1546 comes back to onActivityResult, which
                    // fetches the account list again only when AddBank returns RESULT_OK.
                    Intent intent = new Intent(this, AddBank.class);
                    intent.putExtra("isEKYC", true);
                    startActivityForResult(intent, 1546);
                }
            }
        }
    }
}
