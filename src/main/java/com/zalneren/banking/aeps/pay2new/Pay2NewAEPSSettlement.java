/*
 * Settles an AEPS balance to a bank account by IMPS or NEFT. onCreate builds the form, optionally
 * prefilled from a Serializable "Beneficiary" extra. onTransferClick checks the mode and amount,
 * then opens a confirmation dialog whose buttons use helper listeners. When a result with code
 * 9874 comes back OK and carries Status true, ClickContext.submit is called. onIpAddress, which
 * receives the device IP, sends the encrypted form with location and IP to the settlement URL.
 * onResponse toasts the server message and closes the screen on status "1" or "3".
 */
package com.zalneren.banking.aeps.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.zalneren.R;
import com.google.android.material.textfield.TextInputEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.AlertDialogBuilder;
import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.Beneficiary;
import unnamed.BaseActivity;
import unnamed.ClickContext;
import unnamed.DateUtils;
import unnamed.IpAddressListener;
import unnamed.NegativeTransferListener;
import unnamed.ApiResponseListener;
import unnamed.TextFont;
import unnamed.ViewUtils;

public class Pay2NewAEPSSettlement extends BaseActivity implements IpAddressListener, ApiResponseListener {

    public AutoCompleteTextView operatorDropdown;

    public TextInputEditText amountField;

    public Button submitButton;
    public TextInputEditText accountNumberField;
    public TextInputEditText ifscField;
    public TextInputEditText holderNameField;
    public TextInputEditText bankNameField;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs all four conditions: code 9874, RESULT_OK, non-null data and a true "Status"
        // extra. A missing extra defaults to false, so nothing is submitted.
        if (requestCode == 9874 && resultCode == RESULT_OK)
            if (data != null && data.getBooleanExtra("Status", false))
                new ClickContext(this, this, this).submit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_2_new_aeps_settlement);
        getSupportActionBar().setTitle(R.string.bank_settlement);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        operatorDropdown = (AutoCompleteTextView) findViewById(R.id.operator_dropdown);
        amountField = (TextInputEditText) findViewById(R.id.amount_field);
        submitButton = (Button) findViewById(R.id.submit_button);
        accountNumberField = (TextInputEditText) findViewById(R.id.account_number_field);
        ifscField = (TextInputEditText) findViewById(R.id.ifsc_field);
        holderNameField = (TextInputEditText) findViewById(R.id.holder_name_field);
        bankNameField = (TextInputEditText) findViewById(R.id.bank_name_field);
        final InputFilter[] ifscFilters = new InputFilter[2];
        ifscFilters[0] = new InputFilter.AllCaps();
        // IFSC input is uppercased as it is typed and capped at 11 characters.
        ifscFilters[1] = new InputFilter.LengthFilter(11);
        ifscField.setFilters(ifscFilters);
        ViewUtils.setDebouncedClick(submitButton);
        final Intent intent = getIntent();
        // Prefill runs only when the extra is present; otherwise the four bank fields start empty
        // for manual entry.
        if (intent.hasExtra("Beneficiary")) {
            final Beneficiary beneficiary = (Beneficiary) intent.getSerializableExtra("Beneficiary");
            holderNameField.setText(beneficiary.accountHolderName);
            ifscField.setText(beneficiary.ifsc);
            accountNumberField.setText(beneficiary.accountNumber);
            bankNameField.setText(beneficiary.bank);
        }
        final ArrayList operatorList = new ArrayList();
        operatorList.add("IMPS");
        operatorList.add("NEFT");
        // The choices are exactly "IMPS" and "NEFT". onIpAddress matches these strings to operator
        // codes, so renaming them here changes what is sent.
        final ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.item_spinner, R.id.spinner_text_view, operatorList);
        operatorDropdown.setAdapter(arrayAdapter);
    }

    @Override
    public void onResponse(String response, boolean canceled) {
        // A canceled request shows nothing and leaves the form open.
        if (canceled) return;
        try {
            final JSONObject jso = new JSONObject(response);
            final String status = jso.getString("status");
            final String message = jso.getString("message");
            // Statuses "1" and "3" close the screen after the toast. Any other status keeps the
            // form open. A parse error says the outcome is unknown and closes the screen.
            if (status.equals("1")) {
                AppUtils.showToast(this, message);
                finish();
            } else if (status.equals("3")) {
                AppUtils.showToast(this, message);
                finish();
            } else {
                AppUtils.showToast(this, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Settlement status unknown. Check Transaction history before trying again.");
            finish();
        }
    }

    public void onTransferClick(View view) {
        BigDecimal amount;
        try {
            // Empty or non-numeric text fails to parse and becomes zero, which the amount check
            // below then rejects.
            amount = (new BigDecimal(amountField.getText().toString().trim()));
        } catch (Exception e) {
            amount = BigDecimal.ZERO;
        }
        Boolean valid;
        if (operatorDropdown.getText().toString().trim().equals("")) {
            valid = false;
            AppUtils.showToast(this, getResources().getString(R.string.select_operator));
        } else if (amount.compareTo(BigDecimal.ZERO) < 1) {
            valid = false;
            amountField.setError(getResources().getString(R.string.enter_amount));
            amountField.requestFocus();
        } else {
            valid = true;
        }
        if (valid) {
            final AlertDialogBuilder builder = new AlertDialogBuilder((Object) this);
            // The dialog body is the action bar title text.
            builder.setMessage(getSupportActionBar().getTitle().toString());
            builder.setTitle(getResources().getString(R.string.aeps_settlement));
            builder.setPositiveButton(getResources().getString(R.string._continue), R.drawable.positive_button, new TextFont(this, 22));
            builder.setNegativeButton(getResources().getString(R.string.cancel), R.drawable.negative_button, new NegativeTransferListener(9));
            builder.create().show();
        }
    }

    @Override
    public void onIpAddress(String ip) {
        // Without valid coordinates nothing is sent and the user is asked to wait, so the submit
        // has to be triggered again.
        if (!AppUtils.isValidCoordinates()) {
            AppUtils.showToast(this, getResources().getString(R.string.locating_you_wait));
            return;
        }
        final HashMap hashMap = new HashMap();
        // If the dropdown text matches neither option, the code stays an empty string and is still
        // sent.
        String operatorCode = "";
        if (operatorDropdown.getText().toString().compareTo("IMPS") == 0) {
            operatorCode = "AEPSSETI";
        } else if (operatorDropdown.getText().toString().compareTo("NEFT") == 0) {
            operatorCode = "AEPSSETN";
        }
        // Every value in the request map goes through encryptAes before it is stored.
        hashMap.put("operator_code", AppUtils.encryptAes(operatorCode));
        DateUtils.putFieldValue(holderNameField, hashMap, "ac_holder_name");
        DateUtils.putFieldValue(accountNumberField, hashMap, "account_number");
        // Latitude and longitude are cut to four decimals before they are encrypted.
        hashMap.put("latitude", AppUtils.encryptAes(AppUtils.formatFourDecimals(AppUtils.latitude)));
        hashMap.put("longitude", AppUtils.encryptAes(AppUtils.formatFourDecimals(AppUtils.longitude)));
        hashMap.put("ip", AppUtils.encryptAes(ip));
        DateUtils.putFieldValue(ifscField, hashMap, "ifsc");
        // The amount is sent as the trimmed text the user typed, not as the BigDecimal built
        // during validation.
        hashMap.put("amount", AppUtils.encryptAes(amountField.getText().toString().trim()));
        final String url = ApiUrls.settlementUrl;
        new ApiRequestTask(this, this, url, hashMap, this, true).execute();
    }
}
