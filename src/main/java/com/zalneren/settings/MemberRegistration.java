/*
 * Runs the registration form that an upline user fills in to enrol a new member, then sends the
 * form to the registration endpoint. On creation it builds two tabs (registration details and
 * address), lists the customer types the current user may create, and sends a setup request
 * through a RequestConfig. applyCommissionMode switches the form between choosing a package and
 * entering a commission. onRegisterClick checks the fields in a fixed order and posts the request.
 * requestType is shared state: it is set before a request so that onResponse can tell whether a
 * reply is a registration result, a pincode lookup or a package list.
 */
package com.zalneren.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalneren.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.ApiRequestTask;
import unnamed.PackageItem;
import unnamed.ViewClickListener;
import unnamed.FieldTextWatcher;
import unnamed.AppUtils;
import unnamed.RequestConfig;
import unnamed.ApiResponseListener;
import unnamed.ItemClickHandler;
import unnamed.ViewUtils;
import unnamed.DateUtils;
import unnamed.StringUtils;
import unnamed.BaseActivity;

/**
 * Activity for a single registration; it is also the ApiResponseListener for the requests it
 * starts, so every reply comes back through onResponse.
 */
public class MemberRegistration extends BaseActivity implements ApiResponseListener {
    /**
     * Input fields filled by findViewById in onCreate; they stay null until onCreate has run, so
     * no other method may be called before it.
     */
    public TextInputEditText mobile, email, businessName, gstNumber, dateOfBirth, commissionInput, address, village, pincode,
    taluka, district, state, firstName, lastName;
    public Button register;
    public TextInputEditText calendarField;
    public TabHost tabHost;
    public AutoCompleteTextView customerTypeInput;
    public TextView packageId, commission, country;
    public LinearLayout commissionLayout, commissionDetails;
    public TextInputLayout packageLayout, commissionInputLayout, mobileLayout, emailLayout, extraLayout;

    /**
     * Tag of the last request sent; onResponse compares it with registerRequest, stateRequest and
     * packageRequest, and the value NONE matches none of its branches.
     */
    public Integer requestType = NONE;
    public final static int NONE = 0;
    /**
     * Request tags compared by value with compareTo, so only their numbers matter, not the
     * identity of the Integer objects.
     */
    public final Integer registerRequest = 1, stateRequest = 3, packageRequest = 2;

    /**
     * Commission state kept by applyCommissionMode and read by onRegisterClick; isPercent starts
     * as "1" because registerRequest is 1, and commissionType "1" means package mode.
     */
    public String commissionType = "1", commissionValue = "0", isPercent = registerRequest.toString();
    /**
     * Raw list of PackageItem entries, rebuilt by onResponse each time a package reply arrives.
     */
    public ArrayList packages = new ArrayList();

    /**
     * Calls onBackPressed before returning the superclass result, so the Up arrow closes the form
     * the same way the back key does.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Stores the three commission values and updates the layout to match. commissionType "1" shows
     * the package picker and hides the commission views; any other value shows the commission
     * views and the slab commission text, and hides the package picker.
     */
    public final void applyCommissionMode(String commissionType, String commissionValue, String isPercent) {
        this.commissionType = commissionType;
        this.commissionValue = commissionValue;
        this.isPercent = isPercent;
        if (!commissionType.equals(String.valueOf(1))) {
            commissionLayout.setVisibility(View.VISIBLE);
            commissionDetails.setVisibility(View.VISIBLE);
            packageLayout.setVisibility(View.GONE);
            // When isPercent is "1" the value is shown as a percentage; otherwise it is shown as a
            // rupee amount using the raw string.
            if (isPercent.equals(String.valueOf(1))) {
                BigDecimal parsedCommission;
                try {
                    parsedCommission = new BigDecimal(commissionValue);
                } catch (Exception exception) {
                    parsedCommission = BigDecimal.ZERO;
                }
                // A zero value is replaced with scale 0 so it prints as "0" and not, say, "0.00";
                // other values drop trailing zeros, so "5.500" shows as "5.5%". A value that
                // cannot be parsed counts as zero and shows "0%".
                if (parsedCommission.signum() == 0) {
                    parsedCommission = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    parsedCommission = parsedCommission.stripTrailingZeros();
                }
                commission.setText(new StringBuilder().append(parsedCommission.toPlainString()).append("%").toString());
                commissionInputLayout.setHint(getResources().getString(R.string.commission) + " (%)");
            } else {
                // The rupee branch does not parse the value, so "5.500" is shown as given.
                commission.setText(getResources().getString(R.string.rupee) + " " + commissionValue);
                commissionInputLayout.setHint(getResources().getString(R.string.commission) + " (" + getResources().getString(R.string.rupee) + ")");
            }
        } else {
            commissionLayout.setVisibility(View.GONE);
            commissionDetails.setVisibility(View.GONE);
            packageLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the tabs and binds the views. It then fills the customer-type list, applies any
     * locked mobile and email passed in the intent, sets the click and text listeners, and sends
     * the setup request.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_member_registration);
        getSupportBar().setTitle(R.string.distributor_registration);
        getSupportBar().setDisplayHomeAsUpEnabled(true);
        getSupportBar().show();

        // setup() must run before any tab is added. Tab 0 holds the registration fields and tab 1
        // holds the address; onRegisterClick switches to these indexes by number.
        tabHost = findViewById(R.id.tabHost);
        tabHost.setup();
        TabHost.TabSpec s = tabHost.newTabSpec(getResources().getString(R.string.registration));
        s.setContent(R.id.tab1);
        s.setIndicator(getResources().getString(R.string.registration));
        tabHost.addTab(s);
        s = tabHost.newTabSpec(getResources().getString(R.string.address));
        s.setContent(R.id.tab2);
        s.setIndicator(getResources().getString(R.string.address));
        tabHost.addTab(s);

        firstName = findViewById(R.id.firstName);
        lastName = findViewById(R.id.lastName);
        mobile = findViewById(R.id.mobile);
        email = findViewById(R.id.email);
        pincode = findViewById(R.id.pincode);
        register = findViewById(R.id.register);
        calendarField = findViewById(R.id.meetingDateField);
        customerTypeInput = findViewById(R.id.customer_type_input);
        packageId = findViewById(R.id.package_id);
        businessName = findViewById(R.id.businessName);
        gstNumber = findViewById(R.id.gstNumber);
        dateOfBirth = findViewById(R.id.dateOfBirth);
        commissionLayout = findViewById(R.id.commissionLayout);
        commissionDetails = findViewById(R.id.commissionDetails);
        packageLayout = findViewById(R.id.packageLayout);
        commission = findViewById(R.id.commission);
        commissionInputLayout = findViewById(R.id.commissionInputLayout);
        commissionInput = findViewById(R.id.commissionInput);
        mobileLayout = findViewById(R.id.mobileLayout);
        emailLayout = findViewById(R.id.emailInputLayout);
        extraLayout = findViewById(R.id.extra);

        // Every user gets General Consumer and Merchant. Each lower userType adds more roles: "4"
        // adds BBPS agent, "3" also adds the dtREL type, "2" also adds Distributor, and "1" adds
        // Master Distributor, for six entries in total.
        final ArrayList customerTypeList = new ArrayList();
        customerTypeList.add(getResources().getString(R.string.general_consumer));
        customerTypeList.add(getResources().getString(R.string.merchant));
        if (AppUtils.userProfile.userType.equals(String.valueOf(4)) ||
            AppUtils.userProfile.userType.equals(String.valueOf(3)) ||
            AppUtils.userProfile.userType.equals(String.valueOf(2)) ||
            AppUtils.userProfile.userType.equals(String.valueOf(1))) {
            customerTypeList.add(getResources().getString(R.string.bbps_agent));
        }
        if (AppUtils.userProfile.userType.equals(String.valueOf(3)) ||
            AppUtils.userProfile.userType.equals(String.valueOf(2)) ||
            AppUtils.userProfile.userType.equals(String.valueOf(1))) {
            customerTypeList.add(getResources().getString(R.string.dtREL));
        }
        if (AppUtils.userProfile.userType.equals(String.valueOf(2)) ||
            AppUtils.userProfile.userType.equals(String.valueOf(1))) {
            customerTypeList.add(getResources().getString(R.string.distributor));
        }
        if (AppUtils.userProfile.userType.equals(String.valueOf(1))) {
            customerTypeList.add(getResources().getString(R.string.master_distributor));
        }

        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.list_item, R.id.name, customerTypeList);
        customerTypeInput.setAdapter(adapter);
        // The numbers 0 and 9 select the handler inside ViewClickListener and ItemClickHandler;
        // the click and item-selection behaviour of the dropdown lives there.
        customerTypeInput.setOnClickListener(new ViewClickListener(this, 0));
        customerTypeInput.setOnItemClickListener(new ItemClickHandler(this, 9));

        Intent intent = getIntent();
        // A mobile number passed in the intent is shown and locked. An email is locked only if a
        // mobile number was also passed; otherwise the field stays editable, with a white box and
        // no compound drawables.
        if (intent.hasExtra("MobileNumber")) {
            mobile.setText(intent.getStringExtra("MobileNumber"));
            mobile.setEnabled(false);
            if (intent.hasExtra("EmailID")) {
                email.setText(intent.getStringExtra("EmailID"));
                email.setEnabled(false);
            } else {
                emailLayout.setBoxBackgroundColor(Color.WHITE);
                email.setCompoundDrawables(null, null, null, null);
            }
        } else {
            mobileLayout.setBoxBackgroundColor(Color.WHITE);
            mobile.setCompoundDrawables(null, null, null, null);
            emailLayout.setBoxBackgroundColor(Color.WHITE);
            email.setCompoundDrawables(null, null, null, null);
        }

        village = findViewById(R.id.village);
        district = findViewById(R.id.district);
        state = findViewById(R.id.state);
        taluka = findViewById(R.id.taluka);
        address = findViewById(R.id.address);
        country = findViewById(R.id.country);

        // The pincode watcher uses handler 2 of FieldTextWatcher, and the two date fields use
        // handlers 1 and 2 of ViewClickListener.
        pincode.addTextChangedListener(new FieldTextWatcher(this, 2));
        calendarField.setOnClickListener(new ViewClickListener(this, 1));
        dateOfBirth.setOnClickListener(new ViewClickListener(this, 2));
        ViewUtils.setupViews(register, calendarField, dateOfBirth);

        // Each call sets a one-element filter array, which replaces any filters set in the layout
        // with upper-casing only.
        businessName.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        firstName.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        lastName.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        address.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        village.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        taluka.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        district.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        state.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        commissionLayout.setVisibility(View.GONE);
        commissionDetails.setVisibility(View.GONE);
        // The setup request has an empty body; RequestConfig 25 carries this activity as both
        // context and listener.
        HashMap map = new HashMap();
        // the response of this request goes to the request config instead of onResponse
        RequestConfig requestConfig = new RequestConfig(25, false);
        requestConfig.context = this;
        requestConfig.listener = this;
        new ApiRequestTask(this, this, ApiUrls.registrationSetupUrl, map, requestConfig, Boolean.TRUE).sendRequest();
        emailLayout.setVisibility(View.VISIBLE);
        extraLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Click handler for Register. The checks form an else-if chain, so only the first failing one
     * is reported: it sets an error or shows a toast and switches to the tab that holds the field.
     * Only when every check passes is the request map built and sent.
     */
    public void onRegisterClick(View view) {
        BigDecimal parsedSlabCommission, parsedCommissionInput;
        String gst = gstNumber.getText().toString().trim();
        // Both amounts fall back to zero when they cannot be parsed, so a blank or non-numeric
        // commission entry passes the slab check as 0.
        try {
            parsedSlabCommission = new BigDecimal(commissionValue);
        } catch (Exception e) { parsedSlabCommission = BigDecimal.ZERO; }
        try {
            parsedCommissionInput = new BigDecimal(commissionInput.getText().toString().trim());
        } catch (Exception e) { parsedCommissionInput = BigDecimal.ZERO; }
        Boolean valid = true;
        String customerType = customerTypeInput.getText().toString().trim();
        // The customer type is the free text of the dropdown; only an empty value is rejected
        // here, and text that matches no label becomes an empty code further down.
        if (customerType.equals("")) {
            valid = false;
            AppUtils.showToast(this, getResources().getString(R.string.select_customer_type));
            tabHost.setCurrentTab(0);
        } else if (DateUtils.isEmpty(firstName, "")) {
            valid = false;
            firstName.setError(getResources().getString(R.string.fill_first_name));
            tabHost.setCurrentTab(0);
            firstName.requestFocus();
        } else if (DateUtils.isEmpty(lastName, "")) {
            valid = false;
            lastName.setError(getResources().getString(R.string.fill_last_name));
            tabHost.setCurrentTab(0);
            lastName.requestFocus();
        } else if (DateUtils.isEmpty(mobile, "")) {
            valid = false;
            mobile.setError(getResources().getString(R.string.fill_mobile_number));
            tabHost.setCurrentTab(0);
            mobile.requestFocus();
        } else if (!DateUtils.isEmpty(mobile, "") && DateUtils.getLength(mobile) != 10) {
            valid = false;
            mobile.setError(getResources().getString(R.string.invalid_mobile_number));
            tabHost.setCurrentTab(0);
            mobile.requestFocus();
        } else if (DateUtils.isEmpty(email, "")) {
            valid = false;
            email.setError(getResources().getString(R.string.fill_email_id));
            tabHost.setCurrentTab(0);
            email.requestFocus();
        } else if (!DateUtils.isEmpty(email, "") && !Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()) {
            valid = false;
            email.setError(getResources().getString(R.string.invalid_email_id));
            tabHost.setCurrentTab(0);
            email.requestFocus();
        } else if (commissionType.equals("1") && StringUtils.matchesText(packageId, "0")) {
            valid = false;
            AppUtils.showToast(this, getResources().getString(R.string.select_package));
            tabHost.setCurrentTab(0);
        } else if (!gst.equals("") && (gst.length() != 15 || !Pattern.compile("([0][1-9]|[1-2][0-9]|[3][0-7])([A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}[zZ]{1}[0-9A-Z]{1})").matcher(gst).find())) {
            // GST number is optional, but when given it must be a valid 15 character GSTIN
            valid = false;
            gstNumber.setError(getResources().getString(R.string.invalid_gst_number));
            gstNumber.requestFocus();
            tabHost.setCurrentTab(0);
        } else if (DateUtils.isEmpty(dateOfBirth, "")) {
            valid = false;
            AppUtils.showToast(this, getResources().getString(R.string.fill_dob));
            tabHost.setCurrentTab(0);
        } else if (DateUtils.isEmpty(address, "")) {
            valid = false;
            address.setError(getResources().getString(R.string.fill_address));
            tabHost.setCurrentTab(1);
            address.requestFocus();
        } else if (DateUtils.isEmpty(pincode, "")) {
            valid = false;
            pincode.setError(getResources().getString(R.string.fill_pincode));
            tabHost.setCurrentTab(1);
            pincode.requestFocus();
        } else if (!DateUtils.isEmpty(pincode, "") && DateUtils.getLength(pincode) != 6) {
            valid = false;
            pincode.setError(getResources().getString(R.string.invalid_pincode));
            tabHost.setCurrentTab(1);
            pincode.requestFocus();
        } else if (DateUtils.isEmpty(village, "")) {
            valid = false;
            village.setError(getResources().getString(R.string.fill_village));
            tabHost.setCurrentTab(1);
            village.requestFocus();
        } else if (DateUtils.isEmpty(taluka, "")) {
            valid = false;
            taluka.setError(getResources().getString(R.string.fill_taluka));
            tabHost.setCurrentTab(1);
            taluka.requestFocus();
        } else if (DateUtils.isEmpty(district, "")) {
            valid = false;
            district.setError(getResources().getString(R.string.fill_district));
            tabHost.setCurrentTab(1);
            district.requestFocus();
        } else if (DateUtils.isEmpty(state, "")) {
            valid = false;
            state.setError(getResources().getString(R.string.fill_state));
            tabHost.setCurrentTab(1);
            state.requestFocus();
        } else if (!commissionType.equals("1") && parsedCommissionInput.compareTo(parsedSlabCommission) == 1) {
            valid = false;
            tabHost.setCurrentTab(0);
            commissionInput.setError(getResources().getString(R.string.commission_cannot_be_more_than_slab_commission));
            commissionInput.requestFocus();
        }
        if (valid) {
            HashMap map = new HashMap();
            // Turns the selected label into its numeric code: General Consumer 7, Merchant 6, BBPS
            // agent 5, dtREL 4, Distributor 3, Master Distributor 2. Any other text becomes "".
            customerType = customerTypeInput.getText().toString().trim();
            if (customerType.equals(getResources().getString(R.string.general_consumer))) {
                customerType = String.valueOf(7);
            } else if (customerType.equals(getResources().getString(R.string.merchant))) {
                customerType = String.valueOf(6);
            } else if (customerType.equals(getResources().getString(R.string.bbps_agent))) {
                customerType = String.valueOf(5);
            } else if (customerType.equals(getResources().getString(R.string.dtREL))) {
                customerType = String.valueOf(4);
            } else if (customerType.equals(getResources().getString(R.string.distributor))) {
                customerType = String.valueOf(3);
            } else if (customerType.equals(getResources().getString(R.string.master_distributor))) {
               customerType = String.valueOf(2);
            } else {
                customerType = "";
            }
            // customer_type, date_of_birth, upline_id and the commission fields pass through
            // AppUtils.encryptAes here; the other fields are added by DateUtils.putIfNotEmpty.
            map.put("customer_type", AppUtils.encryptAes(customerType));
            DateUtils.putIfNotEmpty(businessName, map, "business_name");
            DateUtils.putIfNotEmpty(gstNumber, map, "gst_number");
            DateUtils.putIfNotEmpty(firstName, map, "first_name");
            DateUtils.putIfNotEmpty(lastName, map, "last_name");
            // The customerType variable is reused to hold the converted date, so "25/12/1990" is
            // sent as "1990-12-25". A date that fails to parse is sent as an encrypted empty
            // string.
            Date dob;
            try {
                dob = new SimpleDateFormat("dd/MM/yyyy").parse(dateOfBirth.getText().toString().trim());
                customerType = new SimpleDateFormat("yyyy-MM-dd").format(dob);
            } catch (ParseException e) {
                e.printStackTrace();
                customerType = "";
            }
            map.put("date_of_birth", AppUtils.encryptAes(customerType));
            DateUtils.putIfNotEmpty(address, map, "address");
            DateUtils.putIfNotEmpty(village, map, "village");
            DateUtils.putIfNotEmpty(pincode, map, "pincode");
            DateUtils.putIfNotEmpty(taluka, map, "taluka");
            DateUtils.putIfNotEmpty(district, map, "district");
            DateUtils.putIfNotEmpty(state, map, "state");
            DateUtils.putIfNotEmpty(email, map, "email");
            DateUtils.putIfNotEmpty(mobile, map, "mobile");
            // The upline is identified by the current AppUtils.sessionToken.
            map.put("upline_id", AppUtils.encryptAes(AppUtils.sessionToken));
            // Commission mode sends commission_type, the entered commission in the same normalised
            // form applyCommissionMode uses (for example "2.50" becomes "2.5" and zero becomes
            // "0"), and is_percent. Package mode sends only package_id.
            if (!commissionType.equals("1")) {
                map.put("commission_type", AppUtils.encryptAes(commissionType));
                BigDecimal parsedCommission;
                try {
                    parsedCommission = new BigDecimal(commissionInput.getText().toString().trim());
                } catch (Exception exception) { parsedCommission = BigDecimal.ZERO; }
                if (parsedCommission.signum() == 0) {
                    parsedCommission = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    parsedCommission = parsedCommission.stripTrailingZeros();
                }
                map.put("commission", AppUtils.encryptAes(parsedCommission.toPlainString()));
                map.put("is_percent", AppUtils.encryptAes(isPercent));
            } else {
                map.put("package_id", AppUtils.encryptAes(packageId.getText().toString().trim()));
            }
            // requestType must be set before the request is sent so that the reply is handled as a
            // registration result.
            requestType = registerRequest;
            new ApiRequestTask(this, this, ApiUrls.memberRegistrationUrl, map, this, Boolean.TRUE).sendRequest();
        }
    }

    /**
     * Handles replies only when err is false and chooses the branch from requestType. JSON or
     * field errors are printed and otherwise ignored, so a bad reply leaves the form unchanged.
     */
    @Override
    public final void onResponse(String response, boolean err) {
        if (!err) {
            // Status "1" shows the server message and closes the activity; any other status shows
            // the message and keeps the form open for correction.
            if (requestType.compareTo(registerRequest) == 0) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String status = obj.getString("status");
                    String message = obj.getString("message");
                    if (status.equals("1")) {
                        AppUtils.showToast(this, message);
                        finish();
                    } else {
                        AppUtils.showToast(this, message);
                    }
                } catch (Exception e) { e.printStackTrace(); }
            } else if (requestType.compareTo(stateRequest) == 0) {
                try {
                    // A successful pincode lookup overwrites taluka, district and state with the
                    // server values and sets the country to India; a failed one shows the server
                    // message.
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("status").equals("1")) {
                        JSONObject data = obj.getJSONObject("data");
                        taluka.setText(data.getString("taluka"));
                        district.setText(data.getString("district"));
                        state.setText(data.getString("state"));
                        country.setText("India");
                    } else {
                        AppUtils.showToast(this, obj.getString("message"));
                    }
                } catch (Exception e) { e.printStackTrace(); }
            } else if (requestType.compareTo(packageRequest) == 0) {
                // The list is reset before parsing, so an error status or a parse failure leaves
                // it empty or holding only the entries read before the failure.
                packages = new ArrayList();
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("status").equals("1")) {
                        JSONArray d = obj.getJSONArray("data");
                        // Each entry of the data array becomes one PackageItem made from its
                        // package_id and package_name.
                        for (int i = 0; i < d.length(); i++) {
                            obj = d.getJSONObject(i);
                            String id = obj.getString("package_id");
                            String package_name = obj.getString("package_name");
                            PackageItem item = new PackageItem();
                            item.id = id;
                            item.name = package_name;
                            packages.add(item);
                        }
                    } else {
                        AppUtils.showToast(this, obj.getString("message"));
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        }
    }
}
