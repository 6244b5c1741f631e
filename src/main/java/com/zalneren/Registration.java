/*
 * Collects a new customer's details across tabbed form pages, validates them and posts them to the
 * registration endpoint. onCreate builds three tabs, hides the third (password and PIN), wires
 * fields and filters, and pre-fills mobile, email and refer code from the launching intent.
 * onRegisterClick runs an ordered chain of checks that stops at the first failure and jumps to
 * that field's tab; on success it packs each field into a map and sends it. onResponse routes the
 * reply by pendingRequest: a registration reply closes the screen on success, and a reply when
 * pendingRequest is 3 fills taluka, district, state and country.
 */
package com.zalneren;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Pair;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ClickAction;
import unnamed.DateUtils;
import unnamed.FieldTextWatcher;
import unnamed.FormUtils;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

public class Registration extends BaseActivity implements ApiResponseListener {

    public TextInputEditText referCode, pin, confirmPin,customPassword,confirmPassword;
    /**
     * STATE_IDLE is the starting value; no branch in onResponse matches it, so a reply arriving in
     * this state is ignored.
     */
    public static final int STATE_IDLE = 0;
    /**
     * Tells onResponse which request a reply belongs to; onRegisterClick sets it to
     * REQUEST_REGISTER just before sending.
     */
    public Integer pendingRequest = STATE_IDLE;
    public final Integer REQUEST_REGISTER = 1;
    /**
     * When pendingRequest equals this value, onResponse reads the reply as taluka, district and
     * state data.
     */
    public final Integer REQUEST_PIN_LOOKUP = 3;

    public TextInputLayout passwordLayout,confirmPasswordLayout,pinLayout;

    public TabHost tabHost;

    public AutoCompleteTextView customerType;
    public EditText firstName, lastName, mobile, email, pincode, businessName, gstNumber, dateOfBirth;
    public EditText village, district, state, taluka, address;
    public TextView countryView;
    public Button submitButton;
    public CheckBox termsCheckBox;

    @Override
    public final boolean onSupportNavigateUp() {
        // Makes the toolbar Up arrow behave like the Back key before deferring to the base class.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558533);

        getActionBarHelper().setTitle(2132018031);
        getActionBarHelper().setHomeEnabled(true);
        getActionBarHelper().setup();

        tabHost = (TabHost) findViewById(2131362798);
        // setup must run before addTab when the TabHost is found by id rather than hosted by a
        // TabActivity.
        tabHost.setup();
        TabHost.TabSpec spec = tabHost.newTabSpec(getResources().getString(2132017857));
        spec.setContent(2131362795);
        spec.setIndicator(getResources().getString(2132017857));
        tabHost.addTab(spec);

        TabHost.TabSpec spec1 = tabHost.newTabSpec(getResources().getString(2132017218));
        spec1.setContent(2131362796);
        spec1.setIndicator(getResources().getString(2132017218));
        tabHost.addTab(spec1);

        TabHost.TabSpec spec2 = tabHost.newTabSpec(getResources().getString(2132017396));
        spec2.setContent(2131362797);
        spec2.setIndicator(getResources().getString(2132017396));
        tabHost.addTab(spec2);

        customerType = (AutoCompleteTextView) findViewById(2131363161);
        firstName = (EditText) findViewById(2131363189);
        lastName = (EditText) findViewById(2131363206);
        mobile = (EditText) findViewById(2131363209);
        email = (EditText) findViewById(2131363186);
        pincode = (EditText) findViewById(2131363225);
        submitButton = (Button) findViewById(2131361986);
        termsCheckBox = (CheckBox) findViewById(2131362041);
        businessName = (EditText) findViewById(2131363175);
        gstNumber = (EditText) findViewById(2131363191);
        dateOfBirth = (EditText) findViewById(2131363173);

        passwordLayout = (TextInputLayout) findViewById(2131363201);
        TextInputLayout extraLayout = (TextInputLayout) findViewById(2131363198);
        confirmPasswordLayout = (TextInputLayout) findViewById(2131363200);
        referCode = (TextInputEditText) findViewById(2131363227);
        TextInputLayout extraLayout2 = (TextInputLayout) findViewById(2131363195);
        pinLayout = (TextInputLayout) findViewById(2131363194);

        customPassword = (TextInputEditText) findViewById(2131363221);
        confirmPassword = (TextInputEditText) findViewById(2131363180);
        pin = (TextInputEditText) findViewById(2131363219);
        confirmPin = (TextInputEditText) findViewById(2131363179);

        // Hides the third tab's indicator; onRegisterClick reads this visibility to decide whether
        // password and PIN are validated and sent, so showing the tab turns those checks on.
        tabHost.getTabWidget().getChildAt(2).setVisibility(View.GONE);

        confirmPasswordLayout.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.VISIBLE);

        AppUtils.setClickableSpans(
                termsCheckBox,
                new Pair[]{new Pair<>("Terms and Conditions", new ClickAction(this, 0))});

        Intent intent = this.getIntent();
        // Pre-filling happens only when both extras are present; the mobile number is then locked,
        // email is locked only if an EmailID extra is also given, and the refer code stays
        // editable.
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("ReferCode")) {
            mobile.setText(intent.getStringExtra("MobileNumber"));
            mobile.setEnabled(false);

            if (intent.hasExtra("EmailID")) {
                email.setText(intent.getStringExtra("EmailID"));
                email.setEnabled(false);
            }

            String referCodeString = intent.getStringExtra("ReferCode");
            referCode.setText(referCodeString);
        }

        ArrayList<String> typeArray = new ArrayList<>();
        typeArray.add(this.getResources().getString(2132017409));
        typeArray.add(this.getResources().getString(2132018046));
        // The dropdown offers only these two labels; onRegisterClick maps the chosen text back to
        // a numeric type code by prefix.
        ArrayAdapter<String> stringAdapter = new ArrayAdapter<String>(this, 2131558653, 2131363155, typeArray);
        customerType.setAdapter(stringAdapter);
        customerType.setOnClickListener(new ClickAction(this, 1));

        village = (EditText)this.findViewById(2131363177);
        district = (EditText)this.findViewById(2131363185);
        state = (EditText)this.findViewById(2131363235);
        taluka = (EditText)this.findViewById(2131363236);
        address = (EditText)this.findViewById(2131363165);
        countryView = (TextView)this.findViewById(2131362944);

        pincode.addTextChangedListener(new FieldTextWatcher(this, 5));

        dateOfBirth.setOnClickListener(new ClickAction(this, 2));

        ViewUtils.link(submitButton, dateOfBirth);

        // setFilters replaces any filters already on a field, so each of these fields carries only
        // the upper-case filter, which converts letters as they are typed.
        businessName.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        firstName.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        lastName.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        address.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        village.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        taluka.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        district.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        state.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        pinLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The checks form one else-if chain in a fixed order (first tab, second tab, security tab,
     * then terms), so each tap reports only the first problem found and switches to the tab that
     * holds it.
     */
    public void onRegisterClick(View view){
        Boolean isvalid = true;
        // Trimmed, so surrounding spaces do not count toward the 15-character length.
        String gstNo = gstNumber.getText().toString().trim();
        // Read once up front; when the third tab is GONE, the four security checks below are all
        // skipped.
        int securityTabVisibility = tabHost.getTabWidget().getChildAt(2).getVisibility();

        // GST number is optional, but when given it must be a 15-character GSTIN
        if (!gstNo.equals("") && (gstNo.length() != 15
                || !Pattern.compile("([0][1-9]|[1-2][0-9]|[3][0-7])([A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}[zZ]{1}[0-9A-Z]{1})")
                        .matcher(gstNo).find())){
            // The pattern is unanchored, but since it spans exactly 15 characters and the length
            // is fixed at 15, find succeeds only on a full match: a number 01 to 37, five
            // capitals, four digits, a capital, a digit 1-9 or capital, a Z in either case, then a
            // digit or capital, as in 27ABCDE1234F1Z5.
            gstNumber.setError(getResources().getString(2132017920));
            gstNumber.requestFocus();
            isvalid = false;
            tabHost.setCurrentTab(0);
        } else if (customerType.getText().toString().trim().equals("")){
            AppUtils.showToast(this,getResources().getString(2132017934));
            isvalid = false;
            // The customer type gets a toast rather than a field error, and the first tab is
            // selected.
            tabHost.setCurrentTab(0);
        } else if (FormUtils.isFieldEmpty(firstName, "")){
            firstName.setError(getResources().getString(2132017893));
            isvalid = false;
            tabHost.setCurrentTab(0);
            firstName.requestFocus();
        } else if (FormUtils.isFieldEmpty(lastName, "")){
            lastName.setError(getResources().getString(2132017896));
            isvalid = false;
            tabHost.setCurrentTab(0);
            lastName.requestFocus();
        }else if (FormUtils.isFieldEmpty(mobile, "")) {
            mobile.setError(getResources().getString(2132017897));
            isvalid = false;
            tabHost.setCurrentTab(0);
            mobile.requestFocus();
        } else if (!FormUtils.isFieldEmpty(mobile, "") && mobile.getText().toString().trim().length() != 10) {
            mobile.setError(getResources().getString(2132017922));
            isvalid = false;
            tabHost.setCurrentTab(0);
            mobile.requestFocus();
        } else if (FormUtils.isFieldEmpty(email, "")) {
            email.setError(getResources().getString(2132017890));
            isvalid = false;
            tabHost.setCurrentTab(0);
            email.requestFocus();
        } else if (!FormUtils.isFieldEmpty(email, "") &&
                !Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()) {
            email.setError(getResources().getString(2132017919));
            isvalid = false;
            tabHost.setCurrentTab(0);
            email.requestFocus();
        }else if (FormUtils.isFieldEmpty(dateOfBirth, "")){
            // Date of birth is reported with a toast and does not take focus.
            AppUtils.showToast(this,getResources().getString(2132017881));
            isvalid = false;
            tabHost.setCurrentTab(0);
        }else if (FormUtils.isFieldEmpty(address, "")) {
            address.setError(getResources().getString(2132017876));
            isvalid = false;
            // From here until the security checks, failures switch to the tab at index 1.
            tabHost.setCurrentTab(1);
            address.requestFocus();
        } else if (FormUtils.isFieldEmpty(pincode, "")) {
            pincode.setError(getResources().getString(2132017906));
            isvalid = false;
            tabHost.setCurrentTab(1);
            pincode.requestFocus();
        } else if (!FormUtils.isFieldEmpty(pincode, "") && pincode.getText().toString().trim().length() != 6) {
            // The pincode must be exactly 6 characters after trimming.
            pincode.setError(getResources().getString(2132017927));
            isvalid = false;
            tabHost.setCurrentTab(1);
            pincode.requestFocus();
        } else if (FormUtils.isFieldEmpty(village, "")){
            village.setError(getResources().getString(2132017929));
            isvalid = false;
            tabHost.setCurrentTab(1);
            village.requestFocus();
        } else if (FormUtils.isFieldEmpty(taluka, "")){
            taluka.setError(getResources().getString(2132017910));
            isvalid = false;
            tabHost.setCurrentTab(1);
            taluka.requestFocus();
        }else if (FormUtils.isFieldEmpty(district, "")){
            district.setError(getResources().getString(2132017888));
            isvalid = false;
            tabHost.setCurrentTab(1);
            district.requestFocus();
        }else if (FormUtils.isFieldEmpty(state, "")){
            state.setError(getResources().getString(2132017945));
            isvalid = false;
            tabHost.setCurrentTab(1);
            state.requestFocus();
        } else if (securityTabVisibility == View.VISIBLE
                // At least 8 characters with an upper-case letter, a lower-case letter, a digit and a symbol
                && !Pattern.compile("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{8,}$")
                        .matcher(customPassword.getText().toString().trim()).find()) {
            isvalid = false;
            tabHost.setCurrentTab(2);
            // Failures from here through the PIN checks switch to the tab at index 2, which is
            // only reached while that tab is visible.
            customPassword.setError(getResources().getString(2132017925));
            customPassword.requestFocus();
        } else if (securityTabVisibility == View.VISIBLE &&
                !customPassword.getText().toString().trim().
                        equals(confirmPassword.getText().toString().trim())) {
            isvalid = false;
            tabHost.setCurrentTab(2);
            // The password pair is compared after trimming both, and a mismatch shows a toast
            // instead of a field error.
            AppUtils.showToast(this, getResources().getString(2132017834));
        } else if (securityTabVisibility == View.VISIBLE &&
                DateUtils.getDigitCount(pin) != 4) {
            isvalid = false;
            tabHost.setCurrentTab(2);
            pin.setError(getResources().getString(2132017926));
            pin.requestFocus();
        } else if (securityTabVisibility == View.VISIBLE &&
                !pin.getText().toString().trim().equals(confirmPin.getText().toString().trim())) {
            isvalid = false;
            tabHost.setCurrentTab(2);
            AppUtils.showToast(this, getResources().getString(2132017864));
        }else if (!termsCheckBox.isChecked()) {
            // A terms failure leaves the current tab as it is.
            isvalid = false;
            AppUtils.showToast(this, getResources().getString(2132017869));
        }

        if (isvalid) {
            // Each value goes into the map under its server key; customer type and date of birth
            // are encrypted here directly, and the other fields go through the putField helpers.
            HashMap<String, String> params = new HashMap<>();
            String customer_type = customerType.getText().toString().trim();
            // Maps the chosen label to a type code by prefix: the first dropdown label gives 7,
            // the second 6, three other resource strings give 5, 4 and 3, and anything else gives
            // an empty string; since matching is by prefix, a label beginning with an earlier one
            // is matched by the earlier one.
            if (customer_type.startsWith(this.getResources().getString(2132017409)))
                customer_type = String.valueOf(7);
            else if (customer_type.startsWith(this.getResources().getString(2132018046)))
                customer_type = String.valueOf(6);
            else if (customer_type.startsWith(this.getResources().getString(2132017438)))
                customer_type = String.valueOf(5);
            else if (customer_type.startsWith(this.getResources().getString(2132017654)))
                customer_type = String.valueOf(4);
            else if (customer_type.startsWith(this.getResources().getString(2132018123)))
                customer_type = String.valueOf(3);
            else
                customer_type = "";
            // The code, empty or not, passes through AppUtils.encryptAes before it is stored.
            customer_type = AppUtils.encryptAes(customer_type);
            params.put("customer_type", customer_type);
            FormUtils.putField(businessName, params, "business_name");
            FormUtils.putField(firstName, params, "first_name");
            FormUtils.putField(lastName, params, "last_name");
            FormUtils.putField(gstNumber, params, "gst_number");
            // Reorders day/month/year text to year-month-day; the parser is lenient by default, so
            // an out-of-range day or month rolls into the next month or year rather than failing.
            SimpleDateFormat input = new SimpleDateFormat("dd/MM/yyyy");
            Date date = null;
            String output = "";
            try{
                date = input.parse(dateOfBirth.getText().toString().trim());
                SimpleDateFormat output_format = new SimpleDateFormat("yyyy-MM-dd");
                output = output_format.format(date);
            } catch(ParseException e) {
                e.printStackTrace();
            }
            params.put("date_of_birth", AppUtils.encryptAes(output));
            FormUtils.putField(email, params, "email");
            FormUtils.putField(address, params, "address");
            FormUtils.putField(village, params, "village");
            FormUtils.putField(pincode, params, "pincode");
            FormUtils.putField(taluka, params, "taluka");
            FormUtils.putField(district, params, "district");
            FormUtils.putField(state, params, "state");
            FormUtils.putField(mobile, params, "mobile");
            // The refer code and the security fields use DateUtils.putField rather than
            // FormUtils.putField.
            DateUtils.putField(referCode, params, "refer_code");
            // Password and PIN are sent only while the third tab is visible, matching the
            // validation above; the confirm fields are never sent.
            if (tabHost.getTabWidget().getChildAt(2).getVisibility() == View.VISIBLE){
                DateUtils.putField(customPassword, params, "custom_password");
                DateUtils.putField(pin, params, "pin");
            }
            // Set before execute so the reply is routed to the registration branch of onResponse.
            pendingRequest = REQUEST_REGISTER;
            new ApiRequestTask(this, this,
                    ApiUrls.REGISTER_URL, params, this, true).execute();
        }
    }

    @Override
    public final void onResponse(String responseString, boolean iserror) {
        // Error replies are ignored for both request kinds, and pendingRequest keeps its value.
        if (iserror)
            return;
        // compareTo compares the boxed values, so the match does not depend on which Integer
        // instance pendingRequest holds.
        if (pendingRequest.compareTo(REQUEST_REGISTER) == 0) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if (status.equals("1")) {
                    AppUtils.showToast(this, message);
                    // Success closes the screen after showing the server's message; failure shows
                    // the message and keeps the form open for correction.
                    finish();
                } else {
                    AppUtils.showToast(this, message);
                }
            } catch (Exception e) {
                // A parse failure or missing key is only logged, so the user sees nothing.
                e.printStackTrace();
            }
        } else if (pendingRequest.compareTo(REQUEST_PIN_LOOKUP) == 0) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                String status = jsonObject.getString("status");
                if (status.equals("1")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String talukaS = data.getString("taluka");
                    taluka.setText(talukaS);

                    String dist = data.getString("district");
                    district.setText(dist);

                    String stateS = data.getString("state");
                    state.setText(stateS);

                    // The country is fixed text, not taken from the reply.
                    countryView.setText("India");
                } else {
                    AppUtils.showToast(this, jsonObject.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
