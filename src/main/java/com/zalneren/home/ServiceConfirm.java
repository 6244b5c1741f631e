/*
 * Shows a confirmation screen for a service payment built from intent extras, then sends the
 * payment request. onCreate fills the details list, amount box, promo label and optional bill
 * table from the extras, and keeps the bill JSON in billDetails. onConfirmClick checks the amount
 * and either opens EnterPIN with request code 9874 or submits directly. onActivityResult then
 * calls submit with "1" after a passed PIN, and also fills the promo views for request code 1234.
 * submit stores the token, builds the encrypted map through buildParams and, depending on the
 * user's paymentFlag, either waits for onResponse or finishes at once.
 */
package com.zalneren.home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalneren.EnterPIN;
import com.zalneren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.BaseActivity;
import unnamed.ClickContext;
import unnamed.DateFormatter;
import unnamed.HistoryListener;
import unnamed.MenuEntry;
import unnamed.ApiResponseListener;
import unnamed.ServiceClickListener;
import unnamed.ServiceField;
import unnamed.ServiceFormData;
import unnamed.ViewUtils;

public class ServiceConfirm extends BaseActivity implements HistoryListener, ApiResponseListener {

    public MenuEntry menuEntry;
    public String operatorId;
    public String operatorName;
    public ServiceFormData serviceParams;
    /**
     * Optional text from the "plan" extra; when set, onCreate adds it as one more row under the
     * details.
     */
    public String plan = null;
    public LinearLayout billContainer, billRows;
    public RadioButton consentRadio;
    /**
     * Parsed "bill" extra, kept so buildParams can send it back whole as bill_details; it stays
     * null when no bill extra arrived or it failed to parse.
     */
    public JSONObject billDetails = null;
    /**
     * Sent as checkToken; submit overwrites it with "1" after a passed PIN check or "0" when PIN
     * entry is off, before buildParams reads it.
     */
    public String checkToken = "1";

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Every value goes through AppUtils.encryptAes. An amount field is read from the edit box
     * rather than its stored value, a select field sends the "key" of its JSON value, a date field
     * is reformatted with its own format, and any other field sends its value as is.
     */
    public final HashMap<String, String> buildParams() {
        HashMap<String, String> parms = new HashMap<>();
        try {
            parms.put("service_type", AppUtils.encryptAes(menuEntry.serviceType));
            parms.put("operator_id", AppUtils.encryptAes(operatorId));
            parms.put("promocode_id", AppUtils.encryptAes(promoCodeText.getText().toString().trim()));
            parms.put("checkToken", AppUtils.encryptAes(checkToken));

            ArrayList<ServiceField> fields = serviceParams.fields;
            for (int i = 0; i < fields.size(); i++) {
                ServiceField f = fields.get(i);
                String type = f.field, key = f.backendName;
                // The amount check comes first, so an amount field is read from amountInput
                // whatever its field type, letting user edits or a bill amount win.
                if(f.backendName.equals("amount"))
                    parms.put(key, AppUtils.encryptAes(amountInput.getText().toString().trim()));
                else if (type.equals("select"))
                    parms.put(key, AppUtils.encryptAes(new JSONObject(f.value).getString("key")));
                else if (type.equals("date")) {
                    parms.put(key, AppUtils.encryptAes(DateFormatter.formatDate(f.format, f.value)));
                } else
                    parms.put(key, AppUtils.encryptAes(f.value));
            }
            if (billDetails != null)
                parms.put("bill_details", AppUtils.encryptAes(billDetails.toString()));
        } catch (Exception e) {
            // Any failure stops the filling, so the map returned holds just the entries put before
            // it.
            e.printStackTrace();
        }
        return parms;
    }

    /**
     * The argument must land in checkToken before buildParams runs, because the map reads that
     * field.
     */
    public final void submit(String check_token) {
        checkToken = check_token;
        try {
            HashMap<String, String> params = buildParams();
            // With paymentFlag "1" the reply comes back through onResponse, which only acts
            // because requestType is set to payRequestCode first.
            if(AppUtils.userProfile.paymentFlag.equals("1")) {
                requestType = payRequestCode;
                new ApiRequestTask(this, this, ApiUrls.PAY_URL, params, this, true).execute();
            }
            else {
                // Otherwise the request goes out through ClickContext and the screen closes at
                // once, returning Response "2" and the typed amount to the caller without waiting
                // for a reply.
                new ClickContext(this, ApiUrls.PAY_URL, params, this).send();
                Intent i = new Intent(this, Service.class);
                i.putExtra("Response", Integer.valueOf(2).toString());
                i.putExtra("Amount", amountInput.getText().toString().trim());
                setResult(Activity.RESULT_OK, i);
                this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBalanceUpdated(String email, String mEmail) {
        // Fills the consent text with the first email argument; the second is not used.
        consentRadio.setText(getResources().getString(R.string.serviceDataSharingConsentText, email));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 9874 is the code onConfirmClick uses for EnterPIN. Payment goes ahead only when the PIN
        // screen reports Status true and the consent radio is still checked; otherwise nothing
        // happens.
        if(requestCode == 9874 && resultCode == Activity.RESULT_OK && data != null) {
            if(data.getBooleanExtra("Status", false) && consentRadio.isChecked())
                submit("1");
        }
        else if(requestCode == 1234 && resultCode == Activity.RESULT_OK && data != null) {
            // A result for code 1234 carries promo data. Its promocode_id goes into promoCodeText,
            // which buildParams later sends as promocode_id, and the promo box replaces the link
            // label.
            String code = data.getStringExtra("promocode_id");
            String amount = data.getStringExtra("promocode");
            String description = data.getStringExtra("description");
            promoCodeText.setText(code);
            promoCodeValue.setText(amount);
            promoDescription.setText(description);
            promoContainer.setVisibility(View.VISIBLE);
            promoLabel.setVisibility(View.GONE);
        }
    }

    public void onConfirmClick(View view) {
        // Example: "0", "-5" and "abc" all end at or below zero and show the error instead of
        // moving on.
        Double amt = 0.0;
        try {
            amt = Double.parseDouble(amountInput.getText().toString().trim());
        } catch (Exception e) {
            // an unparsable amount counts as zero
        }
        if(amt.compareTo(0.0) <= 0) {
            amountInput.setError(getResources().getString(R.string.pleaseEnterValidAmountEditTextError));
            amountInput.requestFocus();
        }
        else {
            // PIN entry is required unless the user has explicitly turned it off
            SharedPreferences pinPrefs = getSharedPreferences("pin_pref", MODE_PRIVATE);
            // A missing key counts as true, so only a stored false skips the PIN screen.
            boolean validatePin = pinPrefs.contains("validate_pin") ? pinPrefs.getBoolean("validate_pin", false) : true;
            // With PIN entry on, payment waits for the EnterPIN result. With it off, submit runs
            // only if the consent radio is checked, and a click with it unchecked does nothing.
            if (validatePin) {
                Intent i = new Intent(this, EnterPIN.class);
                i.putExtra("isRecharge", true);
                startActivityForResult(i, 9874);
            } else if (consentRadio.isChecked())
                submit("0");
        }
    }

    public TextView operatorNameView, promoLabel, promoCodeText, promoCodeValue, promoDescription;
    public ImageView operatorImage, helpIcon;
    public LinearLayout promoContainer;
    public EditText amountInput;
    public Button confirmButton;
    public LinearLayout detailsContainer;
    /**
     * Set to payRequestCode by submit so onResponse knows the reply belongs to the pay request; it
     * stays 0 until then.
     */
    public Integer requestType = 0;
    public final Integer payRequestCode = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_confirmation);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        getSupportActionBar().setTitle(R.string.confirm);

        operatorImage = findViewById(R.id.s_c_operator_image);
        operatorNameView = findViewById(R.id.s_c_operator_name);
        detailsContainer = findViewById(R.id.s_c_details_container);
        amountInput = findViewById(R.id.s_c_amount);
        promoLabel = findViewById(R.id.s_c_promo_label);
        promoContainer = findViewById(R.id.s_c_promo_container);
        promoCodeText = findViewById(R.id.s_c_promocode);
        promoCodeValue = findViewById(R.id.s_c_promo_amount);
        helpIcon = findViewById(R.id.s_c_promo_help);
        promoDescription = findViewById(R.id.s_c_promo_description);
        confirmButton = findViewById(R.id.s_c_next);
        billContainer = findViewById(R.id.s_c_bill_container);
        billRows = findViewById(R.id.s_c_bill_rows);
        consentRadio = findViewById(R.id.s_c_consent_radio);

        promoLabel.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        promoContainer.setVisibility(View.GONE);
        billContainer.setVisibility(View.GONE);

        Intent i = getIntent();
        // All five extras must be present; otherwise the screen keeps its default views, and only
        // the listeners and ClickContext below are set up.
        if (i.hasExtra("service_status") && i.hasExtra("operator_id") &&
                i.hasExtra("operator_name") && i.hasExtra("operator_image") &&
                    i.hasExtra("service_parameters")) {

            menuEntry = (MenuEntry) i.getSerializableExtra("service_status");
            operatorId = i.getStringExtra("operator_id");
            operatorName = i.getStringExtra("operator_name");
            serviceParams = (ServiceFormData) i.getSerializableExtra("service_parameters");
            byte[] image = i.getByteArrayExtra("operator_image");
            if(i.hasExtra("plan"))
                plan = i.getStringExtra("plan");

            getSupportActionBar().setTitle(menuEntry.title);
            String sessionToken = AppUtils.sessionToken;
            // A missing image extra leaves the image view empty.
            operatorImage.setImageBitmap(image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length));
            operatorNameView.setText(operatorName);

            try {
                ArrayList<ServiceField> formFields = serviceParams.fields;
                // Clears whatever the layout held, so only the rows built here show.
                detailsContainer.removeAllViews();
                for (int z = 0; z < formFields.size(); z++) {
                    ServiceField f = formFields.get(z);
                    // The amount field fills the edit box instead of getting a row. A select
                    // field's value is JSON whose "value" is shown here, while buildParams sends
                    // its "key".
                    if(f.backendName.equals("amount"))
                        amountInput.setText(f.value);
                    else {
                        View view = LayoutInflater.from(this).inflate(R.layout.layout_list_item_double, null);
                        TextView textView = view.findViewById(R.id.exp_child_key);
                        TextView textView2 = view.findViewById(R.id.exp_child_value);
                        textView.setText(f.paramName);

                        if (f.field.equals("select"))
                            textView2.setText(new JSONObject(f.value).getString("value"));
                        else
                            textView2.setText(f.value);
                        detailsContainer.addView(view);
                    }
                }
                if(plan != null) {
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_list_item_double, null);
                    TextView textView = view.findViewById(R.id.exp_child_key);
                    TextView textView2 = view.findViewById(R.id.exp_child_value);
                    textView.setText(R.string.plan);
                    textView2.setText(plan);
                    detailsContainer.addView(view);
                }
            } catch (Exception e) {
                // A bad select JSON ends the loop, leaving only the rows added before it and
                // skipping the plan row.
                e.printStackTrace();
            }

            if(serviceParams.hasPromo.equals("1"))
                promoLabel.setVisibility(View.VISIBLE);
            else
                promoLabel.setVisibility(View.GONE);

            // Only "1" lets the user change the amount; any other value locks the box.
            if(serviceParams.amountEditable.equals("1"))
                amountInput.setEnabled(true);
            else
                amountInput.setEnabled(false);

            if(i.hasExtra("bill")) {
                try {
                    billRows.removeAllViews();
                    // Each key of the bill JSON becomes one row in billRows.
                    JSONObject bill = new JSONObject(i.getStringExtra("bill"));
                    billDetails = bill;
                    Iterator<String> keys = bill.keys();

                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = bill.getString(key);

                        // turn snake_case keys into a capitalised label
                        String keys2[] = key.contains("_") ? key.split("_") : new String[] {key};
                        // Example: "due_date" splits into "due" and "date" and becomes "Due Date",
                        // while "amount" becomes "Amount".
                        StringBuilder out = new StringBuilder();
                        for(String k : keys2) {
                            if(out.length() > 0)
                                out.append(" ");
                            out.append(k.substring(0, 1).toUpperCase());
                            out.append(k.substring(1));
                        }

                        key = out.toString();
                        // Values longer than 50 characters use the triple layout and shorter ones
                        // the double_normal layout; both provide bill_row_key and bill_row_value.
                        View view = value.length() > 50 ? LayoutInflater.from(this).inflate(R.layout.layout_list_item_triple, null) :
                                LayoutInflater.from(this).inflate(R.layout.layout_list_item_double_normal, null);
                        TextView textView = view.findViewById(R.id.bill_row_key);
                        TextView textView2 = view.findViewById(R.id.bill_row_value);
                        textView.setText(key);
                        textView2.setText(value);
                        billRows.addView(view);
                        // Matches the capitalised key. Because bills are read after the form
                        // fields, a bill "amount" entry overwrites any amount set from them.
                        if(key.equalsIgnoreCase("amount"))
                            amountInput.setText(value);
                    }

                    // The bill box stays hidden when the bill JSON had no keys or failed before
                    // its first row.
                    if(billRows.getChildCount() > 0)
                        billContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // ServiceClickListener gets index 0 for the promo label and 1 for the help icon.
        promoLabel.setOnClickListener(new ServiceClickListener(this, 0));
        helpIcon.setOnClickListener(new ServiceClickListener(this, 1));

        ClickContext clickContext = new ClickContext(this, this, this, true, 13);
        clickContext.start();

        ViewUtils.prepareViews(confirmButton, promoLabel, helpIcon);
    }

    @Override
    public final void onResponse(String response2, boolean getfullresponse) {
        // Acts only when the second argument is false and requestType marks the pay request set in
        // submit.
        if(!getfullresponse) {
            if(requestType.compareTo(payRequestCode) == 0) {
                try {
                    JSONObject res = new JSONObject(response2);
                    // status and message are required. A reply missing either throws, is logged,
                    // and leaves the screen open.
                    String status = res.getString("status");
                    String message = res.getString("message");
                    // A missing amount falls back to the typed amount; a missing txn_id or op_ref
                    // becomes an empty string.
                    String amount = res.has("amount") ? res.getString("amount"): amountInput.getText().toString().trim();
                    String txnId = res.has("txn_id") ? res.getString("txn_id") : "";
                    String opRef = res.has("op_ref") ? res.getString("op_ref") : "";

                    Intent intent = new Intent(this, Service.class);
                    intent.putExtra("status", status);
                    intent.putExtra("message", message);
                    intent.putExtra("amount", amount);
                    intent.putExtra("txn_id", txnId);
                    intent.putExtra("op_ref", opRef);
                    // The caller gets RESULT_OK with all five extras, and this screen closes.
                    setResult(Activity.RESULT_OK, intent);
                    this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
