/*
 * Shows a confirmation screen for a prepaid mobile recharge and submits it. onCreate fills the
 * screen from the launching intent's extras: detail rows for number, circle and an optional plan,
 * plus optional bill rows parsed from a JSON extra. onConfirmClick checks the amount, then either
 * asks for a PIN through EnterPIN or submits directly when the terms radio is checked.
 * onActivityResult resumes after the PIN screen and also applies a chosen promocode. submitPayment
 * either waits for the server reply, handled in onResponse, or sends the request and closes at
 * once; either way the outcome goes back to the caller through setResult.
 */
package com.zalneren.home;

import android.app.Activity;
import android.content.Context;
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

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ClickContext;
import unnamed.HistoryListener;
import unnamed.MenuEntry;
import unnamed.PromocodeClickListener;
import unnamed.ApiResponseListener;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class MobilePrepaidConfirm extends BaseActivity implements HistoryListener, ApiResponseListener {
    public ImageView operatorImage;
    public TextView titleView;
    public LinearLayout detailsLayout;
    public EditText amountInput;
    /**
     * promoCodeIdView holds the chosen promocode id as text, and buildParams reads it from there,
     * so this view is where the promo choice is stored.
     */
    public TextView promoLink, promoDescriptionView, promoCodeView, promoCodeIdView;
    public LinearLayout promoLayout;
    public ImageView closeIcon;
    public Button confirmButton;
    public LinearLayout billLayout, billRowsLayout;
    public RadioButton termsRadio;

    /**
     * Comes from the service_status extra. Its serviceId is sent with the recharge and passed to
     * the PIN screen, and its name becomes the subtitle.
     */
    public MenuEntry serviceStatus;
    /**
     * These are copied from the launching intent in onCreate. plan stays null unless a plan extra
     * is present. amount only sets the starting text of amountInput, and amountInput is what gets
     * submitted.
     */
    public String operatorId, operatorName, mobileNumber, circleId, circle, amount, plan = null, hasPromo = "";

    /**
     * Marks which reply onResponse should act on. submitPayment sets it to confirmStep before a
     * waiting recharge request, and onResponse ignores any reply while it holds another value.
     */
    public Integer paymentStep = 0;
    public final Integer confirmStep = 1;
    /**
     * Sent with the recharge. submitPayment overwrites it with "1" after a confirmed PIN, or with
     * "0" when PIN entry is skipped.
     */
    public String checkToken = "1";

    @Override
    public final boolean navigateUp() {
        onBackPressed();
        return super.navigateUp();
    }

    /**
     * Each parameter value is passed through AppUtils.encryptAes. Amount and promocode id are read
     * from the views at call time, so on-screen edits and a promocode chosen later are included.
     * If a step throws, the exception is printed and the map is returned holding only the entries
     * put before the failure.
     */
    public final HashMap buildParams() {
        HashMap map = new HashMap();
        try {
            map.put("service_type", AppUtils.encryptAes(serviceStatus.serviceId));
            map.put("operator_id", AppUtils.encryptAes(operatorId));
            map.put("promocode_id", AppUtils.encryptAes(promoCodeIdView.getText().toString().trim()));
            map.put("checkToken", AppUtils.encryptAes(checkToken));
            map.put("number", AppUtils.encryptAes(mobileNumber));
            map.put("circle", AppUtils.encryptAes(circleId));
            map.put("amount", AppUtils.encryptAes(amountInput.getText().toString().trim()));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * The token is stored first so buildParams includes it. The rechargeMode value decides whether
     * this screen waits for the server reply or closes right away.
     */
    public final void submitPayment(String checkToken) {
        this.checkToken = checkToken;

        try {
            HashMap map = buildParams();
            if (AppUtils.userProfile.rechargeMode.equals("1")) {
                // Must be set before start so that onResponse treats the reply as the recharge
                // result and closes the screen.
                paymentStep = confirmStep;
                ApiRequestTask task = new ApiRequestTask(MobilePrepaidConfirm.this, MobilePrepaidConfirm.this, ApiUrls.recharge, map, MobilePrepaidConfirm.this, true);
                task.start();
            }
            else {
                // Send the request without waiting for its response
                ClickContext request = new ClickContext(MobilePrepaidConfirm.this, ApiUrls.recharge, map, MobilePrepaidConfirm.this);
                request.send();

                Intent output = new Intent(MobilePrepaidConfirm.this, Service.class);
                // In this mode the caller receives the keys "Response" and "Amount", not the
                // status, message and amount keys that onResponse sets.
                output.putExtra("Response", Integer.valueOf(2).toString());
                output.putExtra("Amount", amountInput.getText().toString().trim());
                MobilePrepaidConfirm.this.setResult(Activity.RESULT_OK, output);
                finish();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBalanceUpdated(String layoutTerms, String Description) {
        // Only layoutTerms is used, formatted into a string resource as the terms radio's label;
        // Description is ignored.
        termsRadio.setText(getResources().getString(2132018225, layoutTerms));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 9874 is the PIN screen started in onConfirmClick. Submission needs both a true
        // Status extra and a still-checked terms radio; otherwise nothing happens and the user
        // must tap confirm again.
        if (requestCode == 9874 && resultCode == Activity.RESULT_OK && data != null) {
            boolean isPinConfirmed = data.getBooleanExtra("Status", false);
            if (isPinConfirmed && termsRadio.isChecked()) {
                submitPayment("1");
            }
        } else if (requestCode == 1234 && resultCode == Activity.RESULT_OK && data != null) {
            // Request 1234 returns a chosen promocode. Its id goes into promoCodeIdView, where
            // buildParams picks it up, and the promo box takes the place of the promo link.
            String promoId = data.getStringExtra("promocode_id");
            String title = data.getStringExtra("promocode");
            String description = data.getStringExtra("description");

            promoCodeIdView.setText(promoId);
            promoCodeView.setText(title);
            promoDescriptionView.setText(description);
            promoLayout.setVisibility(View.VISIBLE);
            promoLink.setVisibility(View.GONE);
        }
    }

    public void onConfirmClick(View v) {
        // An empty or non-numeric amount fails to parse and stays 0.0, so it fails the positive
        // check below. For example, "abc" and "0" are both rejected, and "10.5" passes.
        Double enteredAmount = 0.0, Rs0 = 0.0;
        try {
            enteredAmount = Double.parseDouble(amountInput.getText().toString().trim());
        }catch(Exception e){}

        if (enteredAmount.compareTo(Rs0) <= 0) {
            amountInput.setError(getResources().getString(2132017877));
            amountInput.requestFocus();
        }
        else {
            // PIN entry is required by default. Only a stored validate_pin of false in pin_pref
            // skips it. When it is skipped, submission goes ahead only if the terms radio is
            // checked, and an unchecked radio does nothing, with no message.
            Boolean needToVerifyPin = true;
            SharedPreferences pinPref = getSharedPreferences("pin_pref", Context.MODE_PRIVATE);
            if (pinPref.contains("validate_pin")) {
                needToVerifyPin = pinPref.getBoolean("validate_pin", false);
            }
            if (needToVerifyPin) {
                Intent i = new Intent(this, EnterPIN.class);
                i.putExtra("isRecharge", true);
                i.putExtra("service_id", serviceStatus.serviceId);
                startActivityForResult(i, 9874);
            }
            else if (termsRadio.isChecked()) {
                submitPayment("0");
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558489);

        getTitleBar().setHomeAsUpEnabled(true);
        getTitleBar().showHomeIcon();
        getTitleBar().setTitle(2132017387);

        operatorImage = (ImageView) findViewById(2131362348);
        titleView = (TextView) findViewById(2131363013);
        detailsLayout = (LinearLayout) findViewById(2131362592);
        amountInput = (EditText) findViewById(2131363166);
        promoLink = (TextView) findViewById(2131362905);
        promoLayout = (LinearLayout) findViewById(2131362622);
        promoCodeIdView = (TextView) findViewById(2131363056);
        promoCodeView = (TextView) findViewById(2131363054);
        closeIcon = (ImageView) findViewById(2131362360);
        promoDescriptionView = (TextView) findViewById(2131363055);
        confirmButton = (Button) findViewById(2131361966);
        billLayout = (LinearLayout) findViewById(2131361942);
        billRowsLayout = (LinearLayout) findViewById(2131361943);
        termsRadio = (RadioButton) findViewById(2131362637);

        promoLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The promo box appears only once a promocode is chosen, and the bill section only if at
        // least one bill row is added.
        promoLayout.setVisibility(View.GONE);
        billLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        // All nine extras must be present. If any is missing, no field is filled and the views
        // stay empty, though the listeners below are still attached.
        if (intent.hasExtra("service_status") && intent.hasExtra("operator_id") && intent.hasExtra("operator_name") && intent.hasExtra("operator_image") && intent.hasExtra("mobile_number") && intent.hasExtra("circle_id") && intent.hasExtra("circle") && intent.hasExtra("amount") && intent.hasExtra("has_promo")) {
            serviceStatus = (MenuEntry) intent.getSerializableExtra("service_status");
            operatorId = intent.getStringExtra("operator_id");
            operatorName = intent.getStringExtra("operator_name");
            mobileNumber = intent.getStringExtra("mobile_number");
            circleId = intent.getStringExtra("circle_id");
            circle = intent.getStringExtra("circle");
            amount = intent.getStringExtra("amount");
            byte[] image = intent.getByteArrayExtra("operator_image");
            hasPromo = intent.getStringExtra("has_promo");
            if (intent.hasExtra("plan")){
                plan = intent.getStringExtra("plan");
            }

            getTitleBar().setSubtitle(serviceStatus.name);
            // If the operator_image byte array is missing, the image is left empty and nothing is
            // decoded.
            operatorImage.setImageBitmap(image != null ? BitmapFactory.decodeByteArray(image, 0, image.length) : null);
            titleView.setText(operatorName);

            try {
                // Clearing first keeps the mobile, circle and optional plan rows from being
                // duplicated. Each row inflates the same label-and-value layout.
                detailsLayout.removeAllViews();
                amountInput.setText(amount);

                LayoutInflater inflater = LayoutInflater.from(MobilePrepaidConfirm.this);
                TextView labelTextView, valueTextView;

                View mobileView = inflater.inflate(2131558786, null);
                labelTextView = mobileView.findViewById(2131363036);
                valueTextView = mobileView.findViewById(2131363034);
                labelTextView.setText(2132017695);
                valueTextView.setText(mobileNumber);
                detailsLayout.addView(mobileView);

                View circleView = inflater.inflate(2131558786, null);
                labelTextView = circleView.findViewById(2131363036);
                valueTextView = circleView.findViewById(2131363034);
                labelTextView.setText(2132017346);
                valueTextView.setText(circle);
                detailsLayout.addView(circleView);

                if (plan != null){
                    View planView = inflater.inflate(2131558786, null);
                    labelTextView = planView.findViewById(2131363036);
                    valueTextView = planView.findViewById(2131363034);
                    labelTextView.setText(2132017867);
                    valueTextView.setText(plan);
                    detailsLayout.addView(planView);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // The amount field is editable only when StringUtils.hasFlag(2, serviceId) is true;
            // otherwise the user cannot change the pre-filled amount.
            if (!StringUtils.hasFlag(2, serviceStatus.serviceId)) {
                amountInput.setEnabled(false);
            } else {
                amountInput.setEnabled(true);
            }

            // Only has_promo "1" shows the promo link.
            if (hasPromo.equals("1")) {
                promoLink.setVisibility(View.VISIBLE);
            } else {
                promoLink.setVisibility(View.GONE);
            }
            if (intent.hasExtra("bill")) {
                try {
                    billRowsLayout.removeAllViews();
                    // The bill extra is a JSON object: its keys become row titles and their values
                    // become row values. A row whose title reads "amount", in any case, also sets
                    // the amount field and overrides the amount extra.
                    JSONObject billObj = new JSONObject(intent.getStringExtra("bill"));
                    String key, title, value;
                    Iterator<String> iter = billObj.keys();
                    while (iter.hasNext()) {
                        key = (String) iter.next();
                        value = billObj.getString(key);

                        // Turn a key like "due_date" into the title "Due Date"
                        String[] words;
                        if (key.contains("_")) {
                            words = key.split("_");
                        }
                        else {
                            words = new String[]{key};
                        }
                        StringBuilder ret = new StringBuilder();
                        for (String word : words) {
                            if (ret.length() > 0) {
                                ret.append(" ");
                            }
                            // For example, key "bill_no" splits into "bill" and "no" and gives
                            // "Bill No". A key with no underscore, such as "amount", becomes
                            // "Amount", which matches the check below.
                            ret.append(word.substring(0, 1).toUpperCase());
                            ret.append(word.substring(1));
                        }
                        title = ret.toString();

                        View bR = LayoutInflater.from(MobilePrepaidConfirm.this).inflate(2131558587, null);
                        TextView titleTextView = (TextView) bR.findViewById(2131362985),
                                valueTextView = (TextView) bR.findViewById(2131363135);
                        titleTextView.setText(title);
                        valueTextView.setText(value);
                        billRowsLayout.addView(bR);

                        if (title.equalsIgnoreCase("amount")) {
                            amountInput.setText(value);
                        }
                    }
                    // The bill section stays hidden when the JSON object has no keys.
                    if (billRowsLayout.getChildCount() > 0) {
                        billLayout.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception e) {
                    // If parsing fails partway, rows already added stay in billRowsLayout, but the
                    // section stays hidden because the visibility check is skipped.
                    e.printStackTrace();
                }
            }
        }

        // Both views use the same listener class, with mode 0 on the promo link and mode 1 on the
        // promo box's close icon.
        promoLink.setOnClickListener(new PromocodeClickListener(this, 0));
        closeIcon.setOnClickListener(new PromocodeClickListener(this, 1));
        (new ClickContext(MobilePrepaidConfirm.this, this, MobilePrepaidConfirm.this, true, 13)).fetch();

        ViewUtils.setupViews(confirmButton, promoLink, closeIcon);
    }

    @Override
    public final void onResponse(String result, boolean hasError) {
        // For the recharge reply, status and message are required. amount falls back to the
        // entered amount, and txn_id and op_ref fall back to empty strings. A reply missing status
        // or message throws, is printed, and the screen stays open.
        if (!hasError) {
            if (paymentStep.compareTo(confirmStep) == 0) {
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    String amount = json.has("amount") ? json.getString("amount") : amountInput.getText().toString().trim();
                    String txn = json.has("txn_id") ? json.getString("txn_id") : "";
                    String opRef = json.has("op_ref") ? json.getString("op_ref") : "";

                    Intent output = new Intent(this, Service.class);
                    output.putExtra("status", status);
                    output.putExtra("message", message);
                    output.putExtra("amount", amount);
                    output.putExtra("txn_id", txn);
                    output.putExtra("op_ref", opRef);

                    // The caller receives these five extras with RESULT_OK, and the activity
                    // closes.
                    setResult(Activity.RESULT_OK, output);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
