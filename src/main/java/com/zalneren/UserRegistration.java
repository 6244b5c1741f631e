/*
 * Collects a basic profile for an account that is already signed in, prefilled from the name,
 * email, phone and photo passed in. On the verify tap it checks the fields, asks the server
 * whether the mobile is already registered, and if not, requests an OTP for it. The shared
 * requestIdentifier routes each reply in onResponse, and a sent OTP opens VerifyMobileOTPNormal
 * for request code 1234. When that screen returns RESULT_OK, onActivityResult packs every field, a
 * customer type code and the birth date in yyyy-MM-dd form into the result intent and closes this
 * screen.
 */
package com.zalneren;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.DateUtils;
import unnamed.FieldTextWatcher;
import unnamed.ImageFetcher;
import unnamed.ImageRequestManager;
import unnamed.MemoryImageCache;
import unnamed.ApiResponseListener;
import unnamed.TaskHolder;
import unnamed.ViewUtils;

/**
 * requestIdentifier is a single field, so only one request should be in flight: each new request
 * overwrites it, and the next reply is read as the latest kind.
 */
public class UserRegistration extends BaseActivity implements ApiResponseListener {
    public Integer requestIdentifier = 0;

    /**
     * Request kinds, each assigned to requestIdentifier before its ApiRequestTask starts.
     */
    public final Integer REQUEST_CHECK_MOBILE_EXISTS = 1;
    public final Integer REQUEST_FETCH_LOCATION_VILLAGE = 2;
    public final Integer REQUEST_SEND_OTP = 3;

    public TextInputEditText mobileInput;
    public TextInputEditText addressInput;
    public TextInputEditText villageInput;
    public TextInputEditText talukaInput;
    public TextInputEditText districtInput;
    public TextInputEditText stateInput;
    public TextInputEditText pincodeInput;
    public TextView countryText;
    public RadioButton agencyRadio;
    public RadioButton distRadio;
    public RadioButton msdRadio;
    public RadioButton retailerRadio;
    public RadioButton custRadio;

    public NetworkImageView profile_image;
    public TextView nameText;
    public TextView emailText;

    public TextInputEditText businessNameInput;
    public TextInputEditText dateOfBirthInput;

    public Button submitButton;

    public static final int INITIAL_STATE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_registration);
        getSupportActionBar().setTitle(R.string.basic_profile);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        profile_image = findViewById(R.id.profile_image);
        nameText = findViewById(R.id.nameText);
        emailText = findViewById(R.id.emailText);

        submitButton = findViewById(R.id.submitButton);

        mobileInput = findViewById(R.id.mobileInput);
        custRadio = findViewById(R.id.customerRadio);
        retailerRadio = findViewById(R.id.retailerRadio);
        LinearLayout customer_type_layout = findViewById(R.id.customer_type_layout);

        villageInput = findViewById(R.id.villageInput);
        districtInput = findViewById(R.id.districtInput);
        stateInput = findViewById(R.id.stateInput);
        talukaInput = findViewById(R.id.talukaInput);
        addressInput = findViewById(R.id.addressInput);
        countryText = findViewById(R.id.countryText);
        pincodeInput = findViewById(R.id.pincodeInput);

        businessNameInput = findViewById(R.id.businessNameInput);
        TextInputLayout businessNameInputLayout = findViewById(R.id.businessNameInputLayout);

        dateOfBirthInput = findViewById(R.id.dateOfBirthInput);
        msdRadio = findViewById(R.id.msdRadio);
        distRadio = findViewById(R.id.distRadio);
        agencyRadio = findViewById(R.id.agencyRadio);

        // Hidden radios cannot be tapped, so the only type a user can pick here is the customer
        // one, which onActivityResult then reports as code 7.
        retailerRadio.setVisibility(View.GONE);
        msdRadio.setVisibility(View.GONE);
        distRadio.setVisibility(View.GONE);
        agencyRadio.setVisibility(View.GONE);


        pincodeInput.addTextChangedListener(new FieldTextWatcher(this, 8));
        profile_image.setDefaultImageResId(R.drawable.user_default_img);
        profile_image.setErrorImageResId(R.drawable.user_default_img);
        // Prefill the profile from the signed-in account details
        Intent userRegIntent =  getIntent();
        // All four extras must be present for the prefill. The phone is copied into mobileInput
        // only when non-null, and the photo URL is loaded into profile_image, which shows
        // user_default_img when there is no image or loading fails.
        if(userRegIntent.hasExtra("DisplayName") && userRegIntent.hasExtra("Email") && userRegIntent.hasExtra("PhoneNumber") && userRegIntent.hasExtra("PhotoUrl")) {
            String DisplayName = userRegIntent.getStringExtra("DisplayName");
            String Email = userRegIntent.getStringExtra("Email");
            String PhoneNumber = userRegIntent.getStringExtra("PhoneNumber");
            String PhotoUrl = userRegIntent.getStringExtra("PhotoUrl");

            nameText.setText(DisplayName.toUpperCase());
            emailText.setText(Email);
            if (PhoneNumber != null) mobileInput.setText(PhoneNumber);

            final ImageFetcher mImageLoader = new ImageFetcher(
                    ImageRequestManager.getInstance(this.getApplicationContext()).getRequestQueue(),
                    new MemoryImageCache(64 * 1000, 0)
            );

            profile_image.setImageUrl(PhotoUrl, mImageLoader);
            mImageLoader.get(
                    PhotoUrl,
                    new TaskHolder(profile_image, 21),
                    0, 0, ImageView.ScaleType.CENTER_INSIDE
            );

        }

        // AllCaps upper-cases text as it is typed into these boxes, so the values returned later
        // are already upper case; mobile, pincode and date of birth are left as typed.
        talukaInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        villageInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        districtInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        stateInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        businessNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        addressInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        dateOfBirthInput.setOnClickListener(new ClickListener(
                this,
                29
        ));
        ViewUtils.applyDefaults(submitButton, dateOfBirthInput);
    }

    /**
     * Up navigation behaves like back, and then the support-library default runs.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Checks in a fixed order and stops at the first failure: customer type, mobile, birth date,
     * address, pincode, then village, taluka, district and state. Customer-type and birth-date
     * problems show a toast instead of a field error. Only when every check passes is the mobile
     * sent to the existence check.
     */
    public void onVerifyMobileClick(View view) {
        Boolean allInputsValidated = false;

        if (!custRadio.isChecked() && !retailerRadio.isChecked() && !msdRadio.isChecked() && !distRadio.isChecked() && !agencyRadio.isChecked()) {
            allInputsValidated = false;
            AppUtils.showToast(
                    this,
                    this.getResources().getString(R.string.select_customer_type)
            );
        } else if (DateUtils.isEmpty(mobileInput, "")) {
            allInputsValidated = false;
            mobileInput.setError(this.getResources().getString(R.string.mobile_required));
            mobileInput.requestFocus();
        } else if (DateUtils.getLength(mobileInput) != 10 || !AppUtils.isValidMobileNumber(mobileInput.getText().toString().trim()) ) {
            allInputsValidated = false;
            mobileInput.setError(this.getResources().getString(R.string.mobile_max_length));
            mobileInput.requestFocus();
        } else if (DateUtils.isEmpty(dateOfBirthInput, "")) {
            allInputsValidated = false;
            AppUtils.showToast(
                    this,
                    this.getResources().getString(R.string.date_of_birth_required)
            );
        } else if (DateUtils.isEmpty(addressInput, "")) {
            allInputsValidated = false;
            addressInput.setError(this.getResources().getString(R.string.address_required));
            addressInput.requestFocus();
        } else if (DateUtils.isEmpty(pincodeInput, "")) {
            allInputsValidated = false;
            pincodeInput.setError(this.getResources().getString(R.string.pincode_required));
            pincodeInput.requestFocus();
        } else if (DateUtils.isEmpty(pincodeInput, "") || DateUtils.getLength(pincodeInput) == 6) {
            if (DateUtils.isEmpty(villageInput, "")) {
                allInputsValidated = false;
                villageInput.setError(this.getResources().getString(R.string.err_village_required));
                villageInput.requestFocus();
            } else if (DateUtils.isEmpty(talukaInput, "")) {
                allInputsValidated = false;
                talukaInput.setError(this.getResources().getString(R.string.town_required));
                talukaInput.requestFocus();
            } else if (DateUtils.isEmpty(districtInput, "")) {
                allInputsValidated = false;
                districtInput.setError(this.getResources().getString(R.string.district_required));
                districtInput.requestFocus();
            } else if (DateUtils.isEmpty(stateInput, "")) {
                allInputsValidated = false;
                stateInput.setError(this.getResources().getString(R.string.err_state_required));
                stateInput.requestFocus();
            } else {
                allInputsValidated = true;
            }
        } else {
            allInputsValidated = false;
            pincodeInput.setError(this.getResources().getString(R.string.err_invalid_pincode));
            pincodeInput.requestFocus();
        }
        if (allInputsValidated) {

            HashMap<String, String> requestFields = new HashMap<>();
            // Only the mobile is sent to CHECK_MOBILE; the other fields stay on screen until
            // onActivityResult reads them.
            DateUtils.putFieldValue(mobileInput, requestFields, "mobile");
            requestIdentifier = REQUEST_CHECK_MOBILE_EXISTS;
            new ApiRequestTask(this, this, ApiUrls.CHECK_MOBILE, requestFields, this, true).execute();
        }
    }

    @Override
    public void onResponse(String response, boolean error) {
        // Replies with error set are dropped. Otherwise the branch follows requestIdentifier, and
        // parsing exceptions are caught and printed without any message to the user.
        if(!error) {
            if (this.requestIdentifier.compareTo(REQUEST_CHECK_MOBILE_EXISTS) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String responseStatus = jsonObject.getString("status");
                    // Status 2: mobile not yet registered, so send an OTP to it
                    if (responseStatus.equals("2")) {
                        HashMap<String, String> requestFields = new HashMap<>();
                        // The mobile is read from the box again here and passed through
                        // AppUtils.encryptAes, so the OTP goes to whatever the box holds when the
                        // check reply arrives.
                        requestFields.put("mobile", AppUtils.encryptAes(mobileInput.getText().toString().trim()));
                        // Switching requestIdentifier before execute routes the OTP reply to the
                        // REQUEST_SEND_OTP branch.
                        requestIdentifier = REQUEST_SEND_OTP;
                        new ApiRequestTask(this, this, ApiUrls.SEND_MOBILE_OTP, requestFields, this, true).execute();
                    } else {
                        String message = jsonObject.getString("message");
                        AppUtils.showToast(this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (this.requestIdentifier.compareTo(REQUEST_FETCH_LOCATION_VILLAGE) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String responseStatus = jsonObject.getString("status");
                    // On status "1" this fills taluka, district and state from data and sets the
                    // country text to India; otherwise it shows the server message.
                    if (responseStatus.equals("1")) {
                        JSONObject result = jsonObject.getJSONObject("data");
                        talukaInput.setText(result.getString("taluka"));
                        districtInput.setText(result.getString("district"));
                        stateInput.setText(result.getString("state"));
                        countryText.setText("India");
                    } else {
                        String message = jsonObject.getString("message");
                        AppUtils.showToast(this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (this.requestIdentifier.compareTo(REQUEST_SEND_OTP) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String responseStatus = jsonObject.getString("status");
                    // On status "1", the server's reference_number, the trimmed mobile and
                    // isGoogleRegistration=true are passed to the OTP screen, which is started
                    // with request code 1234 so onActivityResult can pick up its result; any other
                    // status shows the server message.
                    if (responseStatus.equals("1")) {
                        String reference_number = jsonObject.getString("reference_number");
                        Intent intent = new Intent(this, VerifyMobileOTPNormal.class);
                        intent.putExtra("MobileNumber", mobileInput.getText().toString().trim());
                        intent.putExtra("reference_number", reference_number);
                        intent.putExtra("isGoogleRegistration", true);
                        startActivityForResult(intent, 1234);
                    } else {
                        String message = jsonObject.getString("message");
                        AppUtils.showToast(this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on request 1234 with RESULT_OK; a cancelled or failed OTP screen leaves this
        // form open with its fields intact.
        if (requestCode == 1234 &&
                resultCode == RESULT_OK) {
            Intent returnIntent = new Intent(this, LoginActivity1.class);
            // Name and Email come from the prefilled header text views rather than from editable
            // boxes.
            DateUtils.putTextExtra(nameText, returnIntent, "Name");
            DateUtils.putTextExtra(emailText, returnIntent, "Email");
            returnIntent.putExtra("Mobile", mobileInput.getText().toString().trim());
            // Customer type codes are tested in this order: agencyRadio gives 3, distRadio 4,
            // msdRadio 5 and retailerRadio 6. Any other case gives 7, including when only the
            // customer radio is ticked.
            returnIntent.putExtra("CustomerType", agencyRadio.isChecked() ? String.valueOf(3) : distRadio.isChecked() ? String.valueOf(4) : msdRadio.isChecked() ? String.valueOf(5) : retailerRadio.isChecked() ? String.valueOf(6) : String.valueOf(7));
            returnIntent.putExtra("address", addressInput.getText().toString().trim());
            returnIntent.putExtra("village", villageInput.getText().toString().trim());
            returnIntent.putExtra("pincode", pincodeInput.getText().toString().trim());
            returnIntent.putExtra("taluka", talukaInput.getText().toString().trim());
            returnIntent.putExtra("district", districtInput.getText().toString().trim());
            returnIntent.putExtra("state", stateInput.getText().toString().trim());
            // business_name is not checked in onVerifyMobileClick, so it may be returned empty.
            returnIntent.putExtra("business_name", businessNameInput.getText().toString().trim());
            // Converts the dd/MM/yyyy text from the birth-date box to yyyy-MM-dd, so 25/12/1990
            // becomes 1990-12-25. If parsing fails, the exception is printed and date_of_birth is
            // sent as an empty string. SimpleDateFormat is lenient by default, so 32/01/1990
            // parses as 1990-02-01.
            String dob = "";
            try {
                DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                Date operatorDate = format.parse(
                        dateOfBirthInput.getText().toString().trim()
                );
                dob = new SimpleDateFormat(
                        "yyyy-MM-dd"
                ).format(
                        operatorDate
                );
            } catch (ParseException e) {
                e.printStackTrace();
            }
            returnIntent.putExtra("date_of_birth", dob);

            // The filled intent goes back to the caller as result data with RESULT_OK, and this
            // screen closes.
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }
}
