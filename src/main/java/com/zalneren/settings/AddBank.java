/*
 * Collects a bank account's details in a form, checks them field by field and posts them to the
 * server as a new account or as an edit of an existing one. onCreate reads the launch intent to
 * choose one of three callers (fund request, edit or eKYC), fills the form in edit mode and sends
 * a first request. onAddClick validates the form, fills the request map and sets currentState to
 * stateSubmit before sending. onResponse acts only in that state. On status "1" it returns
 * RESULT_OK with an intent naming the caller's screen and closes the activity.
 */
package com.zalneren.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.zalneren.R;
import com.zalneren.add_money.FundRequest;
import com.zalneren.banking.onboarding.pay2new.EKYC;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BankAccountEntry;
import unnamed.BankRecord;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.DateUtils;
import unnamed.OptionAdapter;
import unnamed.RequestConfig;
import unnamed.ApiResponseListener;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class AddBank extends BaseActivity implements ApiResponseListener {
    /**
     * Holds the id of the picked bank, not its name. onAddClick treats "0" as no bank picked,
     * matches this text against BankAccountEntry.id and sends it as bank_id.
     */
    public TextView bankNameView;
    /**
     * Holds the bank name the user typed or chose. It must equal the name of the entry whose id is
     * in bankNameView.
     */
    public AutoCompleteTextView bankBankAccountView;
    public TextInputEditText accountHolderInput;
    public TextInputEditText accountNumberInput;
    public AutoCompleteTextView accountTypeView;
    public TextInputEditText ifscInput;
    public TextInputEditText branchInput;
    public TextInputEditText mobileInput;
    public Button submitButton;

    /**
     * Set from the launch extras. onCreate checks them in an else-if chain with the fund request
     * first, so at most one is read from the intent.
     */
    public Boolean isFundRequest = false, isEdit = false, isEkyc = false;
    /**
     * Server id of the record being edited. It is sent as "id" only when isEdit is true, so it
     * stays empty for a new account.
     */
    public String bankId = "";

    /**
     * Starts at 0, which matches no handled state. onResponse ignores every reply until onAddClick
     * sets stateSubmit.
     */
    public Integer currentState = 0;
    public final Integer
            stateSubmit = 2;

    /**
     * Each element is cast to BankAccountEntry in onAddClick, so only that type may be stored
     * here.
     */
    public ArrayList bankList = new ArrayList();

    @Override
    public final boolean handleBackPress() {
        // Runs the default back handling first, then returns whatever the base class decides.
        onBackPressed();
        return super.handleBackPress();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_bank);

        actionBar().setTitle(R.string.bank_details);
        actionBar().showNavigation();
        actionBar().setHomeEnabled(true);

        bankNameView = findViewById(R.id.bankNameText);
        bankBankAccountView = findViewById(R.id.bankNameAutoTV);
        accountHolderInput = findViewById(R.id.holderETxt);
        accountNumberInput = findViewById(R.id.accoutNumberETxt);
        ifscInput = findViewById(R.id.ifscETxt);
        branchInput = findViewById(R.id.branchETxt);
        mobileInput = findViewById(R.id.mobileETxt);
        submitButton = findViewById(2131361960);
        accountTypeView = findViewById(R.id.acTypeList);

        accountTypeView.setOnClickListener(new ClickListener(this, 1));

        // IFSC input is forced to upper case and capped at 11 characters. The filter only caps the
        // length, so onAddClick must still reject shorter codes.
        final int ifscMaxLength = 11;
        ifscInput.setFilters(new InputFilter[] {new InputFilter.AllCaps(), new InputFilter.LengthFilter(ifscMaxLength)});

        // Two account types in display order: saving, then current. onAddClick maps the chosen
        // label back to code 1 or 2 by comparing against these same strings.
        final ArrayList list = new ArrayList();
        list.add(getResources().getString(R.string.saving_label));
        list.add(getResources().getString(R.string.current_label));
        final OptionAdapter customArrayAdapter = new OptionAdapter(R.layout.spinner_list, R.id.spinTxt, this, list);
        accountTypeView.setAdapter(customArrayAdapter);

        Intent intent = getIntent();
        // Only the first matching extra is honoured. A launch carrying both isFundRequest and
        // isEdit counts as a fund request, and the form is not filled.
        if(intent.hasExtra("isFundRequest")){
            isFundRequest = intent.getBooleanExtra("isFundRequest", false);
        }
        else if(intent.hasExtra("isEdit") && intent.hasExtra("Bank")){
            // Edit mode needs both extras. The Bank extra must be a BankRecord, and its fields are
            // copied straight into the form.
            isEdit = intent.getBooleanExtra("isEdit", false);
            BankRecord data = (BankRecord) intent.getSerializableExtra("Bank");
            bankId = data.a;
            String acType = data.e;

            bankNameView.setText(data.c);
            bankBankAccountView.setText(data.d);
            accountHolderInput.setText(data.b);
            accountNumberInput.setText(data.f);
            ifscInput.setText(data.i);
            branchInput.setText(data.j);
            mobileInput.setText(data.k);

            // Account type code "1" shows the saving label and a code matching 2 shows the current
            // label. Any other code leaves the field empty, and onAddClick then rejects the form.
            if(acType.equals(Integer.valueOf(1).toString())){
                accountTypeView.setText(R.string.saving_label);
            }
            else if(StringUtils.isCodeEqual(2, acType)){
                accountTypeView.setText(R.string.current_label);
            }
            // Only the label changes in edit mode. The request path is the same, apart from the
            // extra id field added in onAddClick.
            submitButton.setText(R.string.update_btn);
        }
        else if(intent.hasExtra("isEKYC")){
            isEkyc = intent.getBooleanExtra("isEKYC", false);
        }

        String url = ApiUrls.a;
        url = ApiUrls.E;
        HashMap<String, String> hashMap = new HashMap<>();
        RequestConfig config = new RequestConfig(22, false);
        config.b = AddBank.this;
        config.c = AddBank.this;
        // If this reply arrives before any submit, currentState is still 0 and onResponse does
        // nothing with it.
        new ApiRequestTask(this, this, url, hashMap, config, true).execute();
        ViewUtils.setupView(submitButton);
    }

    @Override
    public final void onResponse(String response, boolean isExpired) {
        if(!isExpired){
            // Only submit replies are handled. Status "1" means saved; any other status just shows
            // the server message and keeps the form open.
            if(currentState.compareTo(stateSubmit) == 0){
                try{
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    String message = object.getString("message");
                    if(status.equals("1")){
                        AppUtils.showToast(this, message);

                        // This intent is handed to setResult, not started. It reaches the caller's
                        // onActivityResult as result data. Its target class is CustomerBanks by
                        // default, or FundRequest or EKYC according to the launch flag.
                        Intent mFBD = new Intent(AddBank.this, CustomerBanks.class);
                        if(isFundRequest){
                            mFBD = new Intent(AddBank.this, FundRequest.class);
                        }
                        else if(isEkyc){
                            mFBD = new Intent(AddBank.this, EKYC.class);
                        }
                        setResult(RESULT_OK, mFBD);
                        finish();

                    }
                    else{
                        AppUtils.showToast(this, message);
                    }
                } catch (Exception e) {
                    // A reply without status or message is only logged. The activity stays open,
                    // so the user can submit again.
                    e.printStackTrace();
                }
            }
        }
    }

    public void onAddClick(View view) {
        // Each branch below checks one field in screen order and stops at the first failure,
        // marking that field. Only the last branch sets isValid to true.
        Boolean isValid = false;
        // A bank id of "0" means no bank was picked.
        if(StringUtils.isTextEqual(bankNameView, "0")){
            isValid = false;
            bankBankAccountView.setError(getResources().getString(2132017879));
            bankBankAccountView.requestFocus();
        }
        else{
            String selectedBank = bankNameView.getText().toString().trim();
            String newAccountBank = bankBankAccountView.getText().toString().trim();
            Boolean isBankValid = false;
            // The save goes ahead only if some bank of the list has both the picked bank id and the
            // typed bank name. An empty bankList means no match is found.
            for (int i=0; i<bankList.size(); i++){
                BankAccountEntry data = (BankAccountEntry) bankList.get(i);
                if(data.name.trim().equals(newAccountBank) && data.id.equals(selectedBank)) {
                    isBankValid = true;
                }
            }
            if(!isBankValid){
                isValid = false;
                bankBankAccountView.setError(getResources().getString(R.string.acc_already_added));
                bankBankAccountView.requestFocus();
            }
            else if (DateUtils.isEmptyField(accountHolderInput, "")) {
                isValid = false;
                accountHolderInput.setError(getResources().getString(R.string.holder_name_error));
                accountHolderInput.requestFocus();
            }
            else if (DateUtils.isEmptyField(accountNumberInput, "")){
                isValid = false;
                accountNumberInput.setError(getResources().getString(R.string.account_number_error));
                accountNumberInput.requestFocus();
            }
            else if(accountTypeView.getText().toString().trim().equals("")){
                isValid = false;
                AppUtils.showToast(this, getResources().getString(R.string.account_type_error));
            }
            else if (DateUtils.isEmptyField(ifscInput, "")){
                isValid = false;
                ifscInput.setError(getResources().getString(R.string.ifsc_error));
                ifscInput.requestFocus();
            }
            else if (DateUtils.getLength(ifscInput)!=11){
                isValid = false;
                ifscInput.setError(getResources().getString(R.string.ifsc_error2));
                ifscInput.requestFocus();
            }
            else if (DateUtils.isEmptyField(branchInput, "")){
                isValid = false;
                branchInput.setError(getResources().getString(R.string.branch_error));
                branchInput.requestFocus();
            }
            else if (DateUtils.isEmptyField(mobileInput, "")){
                isValid = false;
                mobileInput.setError(getResources().getString(R.string.help_mobile_no_error));
                mobileInput.requestFocus();
            }
            else {
                // The mobile number must be exactly 10 characters and also pass
                // AppUtils.isValidMobileNumber. Either failure gives the same error.
                if((DateUtils.getLength(mobileInput) != 10) || !AppUtils.isValidMobileNumber(mobileInput.getText().toString().trim())){
                    isValid = false;
                    mobileInput.setError(getResources().getString(R.string.valid_mobile_error));
                    mobileInput.requestFocus();
                }
                else {
                    isValid = true;
                }
            }
        }
        if(isValid){
            String url = ApiUrls.F;
            HashMap<String, String> hashMap = new HashMap<>();
            // bank_id and ac_type are encrypted here directly. The other fields go in through
            // DateUtils.putField under their own keys.
            hashMap.put("bank_id", AppUtils.encryptAes(bankNameView.getText().toString().trim()));
            DateUtils.putField(accountHolderInput, hashMap, "ac_holder_name");
            DateUtils.putField(accountNumberInput, hashMap, "account_number");
            String strAcType = accountTypeView.getText().toString().trim();
            // Maps the label back to a code: saving gives 1 and current gives 2. The code 0 is
            // sent only if the text matches neither label.
            int acType = 0;
            if(strAcType.equals(getResources().getString(R.string.saving_label))){
                acType = 1;
            }
            else if(strAcType.equals(getResources().getString(R.string.current_label))){
                acType = 2;
            }
            hashMap.put("ac_type", AppUtils.encryptAes(String.valueOf(acType)));
            DateUtils.putField(ifscInput, hashMap, "ifsc");
            DateUtils.putField(branchInput, hashMap, "branch");
            DateUtils.putField(mobileInput, hashMap, "mobile_number");
            // Adding "id" is what makes this same request an update of the record loaded in
            // onCreate.
            if(isEdit){
                hashMap.put("id", AppUtils.encryptAes(bankId));
            }

            // Must be set before execute so that the reply goes to the submit branch of
            // onResponse.
            currentState = stateSubmit;
            new ApiRequestTask(this, this, url, hashMap, this, true).execute();
        }
    }
}
