/*
 * Collects and submits a fund request for a bank payment. onCreate wires the form, fills the
 * payment-mode dropdown and, when an "Amount" extra is present, fixes the amount. It then starts a
 * chain of calls: the bank-accounts reply fills the account dropdown and starts the lock request,
 * whose reply stores the minimum amount in lockAmount. requestState holds which request is pending
 * so the single onResponse can tell replies apart, and each state is set just before its request
 * starts. onSendRequestClick validates the fields, encrypts them and posts the fund request, and a
 * reply with status "1" closes the screen.
 */
package com.zalneren.add_money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.zalneren.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BankAccountEntry;
import unnamed.BaseActivity;
import unnamed.DateUtils;
import unnamed.FieldClickListener;
import unnamed.ItemSelectListener;
import unnamed.ApiResponseListener;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class FundRequest extends BaseActivity implements ApiResponseListener {

    ArrayList arrayList = new ArrayList();
    /**
     * Zero serves both as the initial requestState and as the compareTo result meaning equal in
     * onResponse.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Codes for the pending request: STATE_ACCOUNTS for the bank list, STATE_LOCK for the minimum
     * amount, STATE_SUBMIT for the fund request itself.
     */
    public final Integer STATE_ACCOUNTS = 1;
    public final Integer STATE_LOCK = 7;
    public final Integer STATE_SUBMIT = 2;

    public TextInputEditText paymentDateInput;
    public TextInputEditText utrInput;
    public TextInputEditText amountInput;
    public TextInputEditText remarkInput;
    public TextInputLayout amountLayout;
    public Button sendButton;
    public TextInputLayout inputLayout;
    public TextView toBankView;
    public AutoCompleteTextView bankAccountDropdown;
    public TextView paymentModeView;
    public AutoCompleteTextView paymentModeDropdown;

    public Integer requestState = DEFAULT_VALUE;
    public ArrayList paymentModes;
    /**
     * Minimum amount as plain text from the lock reply; while it is empty it parses to 0.0 in
     * validation, so only the positive-amount check applies.
     */
    public java.lang.String lockAmount = "";
    /**
     * Set from the "isDMT" extra; the request sends fund_request_type "2" when it is true and "1"
     * otherwise.
     */
    public Boolean isDmt = false;

    @Override
    public final boolean navigateUp() {
        onBackPressed();
        return super.navigateUp();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        { setContentView(R.layout.activity_fund_request); }


        actionBar().setTitle(R.string.add_request_bank_payment);
        actionBar().show();
        actionBar().setDisplayHomeAsUpEnabled(true);

        paymentDateInput =  (TextInputEditText) findViewById(R.id.payment_date);
        utrInput = (TextInputEditText) findViewById(R.id.utr_no);
        amountInput = (TextInputEditText) findViewById(R.id.amount);
        remarkInput =  (TextInputEditText) findViewById(R.id.remarks);
        amountLayout = (TextInputLayout) findViewById(R.id.layoutAmount);
        sendButton =  (Button) findViewById(R.id.send_request_btn);
        inputLayout = (TextInputLayout) findViewById(R.id.layoutPaymentDate);
        toBankView = (TextView) findViewById(R.id.to_bank_label);
        bankAccountDropdown = (AutoCompleteTextView) findViewById(R.id.bankAccounDropdown);
        paymentModeView = (TextView) findViewById(R.id.payment_mode_label);
        paymentModeDropdown = (AutoCompleteTextView) findViewById(R.id.payment_mode);

        Intent intent = getIntent();
        if (intent.hasExtra("isDMT")) {
            isDmt = intent.getBooleanExtra("isDMT", false);
        }

        bankAccountDropdown.setOnClickListener(new FieldClickListener(this,0));
        paymentModeDropdown.setOnClickListener(new FieldClickListener(this,1));
        paymentDateInput.setOnClickListener(new FieldClickListener(this,2));

        // Eight fixed labels from resources, shown in this order in the payment-mode dropdown.
        paymentModes = new ArrayList<>();
        paymentModes.add(getResources().getString(R.string.bank_deposit));
        paymentModes.add(getResources().getString(R.string.self_deposit_bank));
        paymentModes.add(getResources().getString(R.string.bank_transfer_fund_request));
        paymentModes.add(getResources().getString(R.string.google_pay_modal));
        paymentModes.add(getResources().getString(R.string.phonepe_payment_modal));
        paymentModes.add(getResources().getString(R.string.neft));
        paymentModes.add(getResources().getString(R.string.rtgs));
        paymentModes.add(getResources().getString(R.string.imps));

        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.auto_completee_text_view_custome, R.id.country_spinner_list_item, paymentModes);
        paymentModeDropdown.setAdapter(arrayAdapter);
        paymentModeDropdown.setOnItemClickListener(new ItemSelectListener(this, 0));

        // update amount
        if (intent.hasExtra("Amount")) {
            String amount = intent.getStringExtra("Amount");
            amountInput.setText(amount);
            amountLayout.setHelperTextEnabled(false);
            amountInput.setEnabled(false);
        }

        // The state must be set before the request starts so that the reply is routed to the
        // accounts branch of onResponse.
        requestState = STATE_ACCOUNTS;
        new ApiRequestTask(this, this, ApiUrls.BANK_ACCOUNTS, new HashMap<String, String>(), this, true).start();

        ViewUtils.bind(sendButton,paymentDateInput);
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, so one click reports at
     * most one problem; the request is sent only if every check passes.
     */
    public void onSendRequestClick(View view) {
        Boolean flag = true;
        String amountText = amountInput.getText().toString().trim();
        String paymentMode = paymentModeView.getText().toString().trim();
        Double amount;
        // Unparsable or empty amount text becomes 0.0, which the positive-amount check below then
        // rejects.
        try {
            amount = Double.parseDouble(amountText);
        } catch (Exception e) {
            amount = 0.0;
        }

        Double lockAmountDouble;

        try {
            lockAmountDouble = Double.parseDouble(lockAmount);
        } catch (Exception e) {
            lockAmountDouble = 0.0;
        }

        // A bank or mode label whose text is "0" is treated as nothing selected.
        if (StringUtils.textEquals(toBankView, "0")) {
            flag = false;
            AppUtils.showToast(this, getResources().getString(R.string.select_bank_account));
        }
        else if (DateUtils.isTextEqual(paymentDateInput, "")) {
            flag = false;

            AppUtils.showToast(this, getResources().getString(R.string.enter_payment_date));
        }
        else if (StringUtils.textEquals(paymentModeView, "0")) {
            flag = false;
            AppUtils.showToast(this, getResources().getString(R.string.payment_mode_select));
        }
        else if (DateUtils.isTextEqual(utrInput, "")) {
            flag = false;
            utrInput.requestFocus();
            // The message for an empty reference field depends on the mode code: "2" asks for a
            // reference number, "3" or "4" for a cheque number, "5" for a UTR number, "6" and "8"
            // to "11" for a transaction id, "7" for a bank reference number, and "12" or any other
            // value for a UTR or transaction number.
            if (paymentMode.equals(String.valueOf(2))) {
                utrInput.setError(getResources().getString(R.string.enter_reference_no));
            }
            else if (!paymentMode.equals(String.valueOf(3)) && !paymentMode.equals(String.valueOf(4))) {
                if (paymentMode.equals(String.valueOf(5))) {
                    utrInput.setError(getResources().getString(R.string.enter_utr_no));
                }
                else if ((paymentMode.equals(String.valueOf(6)) || paymentMode.equals(String.valueOf(8))) || paymentMode.equals(String.valueOf(9)) || paymentMode.equals(String.valueOf(10)) || paymentMode.equals(String.valueOf(11))) {
                    utrInput.setError(getResources().getString(R.string.enter_transaction_id));
                }
                else if (paymentMode.equals(String.valueOf(7))) {
                    utrInput.setError(getResources().getString(R.string.enter_bank_reference_no));
                }
                else if (paymentMode.equals(String.valueOf(12))) {
                    utrInput.setError(getResources().getString(R.string.enter_utr_transaction_no));
                }
                else {
                    utrInput.setError(getResources().getString(R.string.enter_utr_transaction_no));
                }
            }
            else {
                utrInput.setError(getResources().getString(R.string.enter_cheque_no));
            }
        }
        else if (paymentMode.equals(String.valueOf(5)) && DateUtils.textLength(utrInput) != 12) {
            flag = false;
            utrInput.setError(getResources().getString(R.string.invalid_neft_utr_no));
            utrInput.requestFocus();
        }
        else if (paymentMode.equals(String.valueOf(6)) && DateUtils.textLength(utrInput) != 12) {
            flag = false;
            utrInput.setError(getResources().getString(R.string.invalid_rtgs_utr_no));
            utrInput.requestFocus();
        }
        else if (amount.compareTo(0.0) <= 0) {
            flag = false;
            amountInput.setError(getResources().getString(R.string.invalid_amount));
            amountInput.requestFocus();
        }
        else if (amount.compareTo(lockAmountDouble) < 0) {
            flag = false;
            amountInput.setError(getResources().getString(R.string.must_grater_zero,lockAmount));
            amountInput.requestFocus();
        }
        else if (DateUtils.isTextEqual(remarkInput, "")) {
            flag = false;
            remarkInput.setError(getResources().getString(R.string.enter_remark));
            remarkInput.requestFocus();
        }
        if (flag) {
            HashMap params = new HashMap<String, String>();
            params.put("to_bank", AppUtils.encryptAes(toBankView.getText().toString().trim()));
            DateUtils.putText(amountInput,params,"amount");
            params.put("payment_mode", AppUtils.encryptAes(paymentModeView.getText().toString().trim()));

            DateUtils.putText(utrInput,params,"utr_number");

            // The date is typed as dd/MM/yyyy and sent as yyyy-MM-dd; if parsing fails, the error
            // is only logged and an empty string is encrypted and sent.
            String dateValue = "";
            try {
                dateValue = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("dd/MM/yyyy").parse(paymentDateInput.getText().toString().trim()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            params.put("payment_date", AppUtils.encryptAes(dateValue));
            DateUtils.putText(remarkInput,params,"remark");

            params.put("fund_request_type", AppUtils.encryptAes(isDmt ? "2":"1"));

            // Switching the state before the call routes the reply to the submit branch.
            requestState = STATE_SUBMIT;
            new ApiRequestTask(this, this, ApiUrls.FUND_REQUEST, params, this, true).start();

        }
    }

    @Override
    public final void onResponse(String response,boolean hasError) {
        // Replies flagged as errors are ignored, which leaves requestState unchanged and starts no
        // further request.
        if (!hasError) {
            if (requestState.compareTo(STATE_ACCOUNTS) == DEFAULT_VALUE) {

                // This local list shadows the field of the same name. It stays empty if parsing
                // fails or the status is not "1", and the adapter and the lock request are still
                // set up in those cases.
                ArrayList arrayList = new ArrayList();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = DEFAULT_VALUE; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            java.lang.String id = obj.getString("id");
                            java.lang.String name = obj.getString("name");
                            java.lang.String account_number = obj.getString("account_number");

                            // Each item is built from the account id and a two-line label: the
                            // name, then the account number in parentheses.
                            arrayList.add(new BankAccountEntry(id, name + "\n" + "(" + getResources().getString(R.string.acc_no) + ": " + account_number + ")"));
                        }
                    }
                    else {
                        AppUtils.showToast(this, jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bankAccountDropdown.setAdapter(new ArrayAdapter(this, R.layout.auto_completee_text_view_custome, R.id.country_spinner_list_item, arrayList));
                bankAccountDropdown.setOnItemClickListener(new ItemSelectListener(this, 1));

                // Moving to STATE_LOCK before starting the request routes its reply to the branch
                // below.
                requestState = STATE_LOCK;
                HashMap params = new HashMap<String, String>();
                new ApiRequestTask(this, this, ApiUrls.FUND_REQUEST_LOCK, params, this, true).start();

            }
            else if (requestState.compareTo(STATE_LOCK) == DEFAULT_VALUE) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")) {
                        JSONObject data = jsonObject.getJSONObject("data");

                        BigDecimal abc;
                        try {
                            // A missing or non-numeric fund_request_lock becomes zero instead of
                            // failing the whole branch.
                            abc = new BigDecimal(data.getString("fund_request_lock"));
                        }
                        catch (Exception e) {
                            abc = BigDecimal.ZERO;
                        }
                        // Trailing zeros are dropped for display, so "500.00" becomes "500"; zero
                        // is mapped to a scale-0 value so it prints as "0".
                        BigDecimal stripTrailingZeros = abc.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : abc.stripTrailingZeros();
                        lockAmount = stripTrailingZeros.toPlainString();
                    }
                    else {
                        AppUtils.showToast(this, jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The helper text is updated even when the reply fails, and then shows the
                // previous lockAmount, which is empty before any successful lock reply.
                amountLayout.setHelperText(getResources().getString(R.string.must_grater_zero,lockAmount));
            }
            else if (requestState.compareTo(STATE_SUBMIT) == DEFAULT_VALUE) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    java.lang.String status = jsonObject.getString("status");
                    java.lang.String message = jsonObject.getString("message");

                    // Both outcomes show the server's message; only status "1" finishes the
                    // activity, and otherwise the form stays open for another attempt.
                    if (status.equals("1")) {
                        AppUtils.showToast(this, message);
                        finish();
                    }
                    else
                    {
                        AppUtils.showToast(this, message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
