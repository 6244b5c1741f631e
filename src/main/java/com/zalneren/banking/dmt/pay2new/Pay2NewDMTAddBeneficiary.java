/*
 * Collects a new beneficiary's bank details for a remitter and submits them, with an optional
 * charge-and-verify step before the add. On create it requests the bank list. Every reply comes
 * back to onResponse, which picks its branch from the shared requestType field, so that field must
 * be set before each request is executed. onVerifyClick checks the bank, account and IFSC and asks
 * for the commission, whose dialog carries the next step. onAddClick checks every field, turns the
 * typed bank name into a bank id and posts the beneficiary. A status 4 reply hands off to the
 * verification code screen, and both success paths close this screen with RESULT_OK.
 */
package com.zalneren.banking.dmt.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlertDialogBuilder;
import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BankItem;
import unnamed.BaseActivity;
import unnamed.ConfirmListener;
import unnamed.DateUtils;
import unnamed.DialogBuilder;
import unnamed.DialogDismissListener;
import unnamed.DialogParams;
import unnamed.ItemClickHandler;
import unnamed.NegativeDialogListener;
import unnamed.ApiResponseListener;
import unnamed.TypedHolder;
import unnamed.ViewUtils;
import androidx.appcompat.app.AlertDialog;

public class Pay2NewDMTAddBeneficiary extends BaseActivity implements ApiResponseListener, ConfirmListener {

    /**
     * Filled only by the bank list reply and null until then. Each such reply replaces it with a
     * new list, so a failed parse leaves it empty or holding only the entries read before the
     * failure.
     */
    public ArrayList<BankItem> bankList;
    /**
     * Read from the MobileNumber extra and left null if the extra is absent. It is sent encrypted
     * with the new beneficiary and passed on to the verification screen.
     */
    public String remitterMobile;

    public TextInputEditText recipientNameInput, ifscInput, accountNumberInput, beneficiaryMobileInput;
    public AutoCompleteTextView bankNameInput;
    public Button submitButton;
    /**
     * Holds the bank id of the matched list entry as text; onAddClick writes it just before
     * reading it back for the request.
     */
    public TextView bankIdView;

    /**
     * Tag of the request in flight, compared in onResponse against the three constants below. Only
     * one value is kept, so a reply is routed by whichever request was started last.
     */
    public Integer requestType = 0;
    public final Integer bankListRequest = 1;
    public final Integer addBeneficiaryRequest = 2;
    public final Integer commissionRequest = 3;

    @Override
    public boolean handleBack() {
        onBackPressed();
        return super.handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay2new_dmt_addbeneficiary);

        getAppBar().setTitle(R.string.add_beneficiary);
        getAppBar().hideTitle();
        getAppBar().setHomeButtonEnabled(true);

        recipientNameInput = findViewById(R.id.editText_recipient_name);
        ifscInput = findViewById(R.id.editText_ifsc);
        accountNumberInput = findViewById(R.id.editText_account_number);
        bankNameInput = findViewById(R.id.auto_editText_bank_name);
        submitButton = findViewById(R.id.button_add);
        bankIdView = findViewById(R.id.textView_bank_id);

        beneficiaryMobileInput = findViewById(R.id.editText_beneficiary_mobile);

        LinearLayout layout = findViewById(R.id.layout);

        Intent intent = getIntent();

        if (intent.hasExtra("MobileNumber")) {
            remitterMobile = intent.getStringExtra("MobileNumber");
        }

        //Keyboard automatically take a caps letter
        ifscInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(11)});

        // The bank list is fetched with an empty payload as soon as the screen opens. requestType
        // is set first so that the reply fills the bank suggestions.
        requestType = bankListRequest;
        String url = ApiUrls.BANK_LIST;
        HashMap<String, Object> data = new HashMap<String, Object>();
        new ApiRequestTask(this, this, url, data, this, true).execute();

        ViewUtils.setupView(submitButton);
    }

    public void onVerifyClick(View v) {
        // verify bank details
        Boolean check;

        // Checks stop at the first failure, so one message shows per click. The bank name only has
        // to be non-blank here; matching it against the list happens only in onAddClick.
        if (bankNameInput.getText().toString().trim().equals("")) {
            check = false;
            bankNameInput.setError(getResources().getString(R.string.bank_name_blank));
            bankNameInput.requestFocus();
        } else if (DateUtils.isEmptyText(accountNumberInput, "")) {
            check = false;
            AppUtils.showToast(this, getResources().getString(R.string.account_no_blank));
        } else if (DateUtils.isEmptyText(ifscInput, "")) {
            check = false;
            AppUtils.showToast(this, getResources().getString(R.string.ifsc_blank));
        } else if (DateUtils.getTextLength(ifscInput) < 11) {
            check = false;
            AppUtils.showToast(this, getResources().getString(R.string.ifsc_invalid));
        } else {
            check = true;
        }

        // The commission request carries no fields; its reply opens the charges dialog in
        // onResponse.
        if (check) {
            requestType = commissionRequest;
            String url = ApiUrls.COMMISSION;
            HashMap<String, Object> data = new HashMap<String, Object>();
            new ApiRequestTask(this, this, url, data, this, true).execute();
        }
    }

    public void onAddClick(View v) {
        // verify bank details, recipient name and beneficiary mobile
        Boolean check;


        if (bankNameInput.getText().toString().trim().equals("")) {
            check = false;
            bankNameInput.setError(getResources().getString(R.string.bank_name_blank));
            bankNameInput.requestFocus();
        } else {

            String bankNameAsTyped = bankNameInput.getText().toString().trim();
            // Before the bank list reply arrives bankList is null. An empty list is used instead,
            // so nothing matches and the user sees bank_name_invalid rather than a crash.
            ArrayList<BankItem> bankListA = bankList != null ? bankList : new ArrayList<BankItem>();
            Boolean flag = false;
            // The comparison is exact and case-sensitive after trimming both sides. The loop does
            // not stop at a match, so if two entries share a name, the later entry's bankId is the
            // one left in bankIdView.
            for (int i = 0; i < bankListA.size(); i++) {
                BankItem bi = bankListA.get(i);
                String bankNameA = bi.name.trim();
                if (bankNameA.equals(bankNameAsTyped)) {
                    flag = true;
                    bankIdView.setText(bi.bankId);
                }
            }

            if (!flag){
                // typed bank name does not match any bank of the list
                check = false;
                bankNameInput.setError(getResources().getString(R.string.bank_name_invalid));
                bankNameInput.requestFocus();
            }
            else if (DateUtils.isEmptyText(accountNumberInput, "")) {
                check = false;
                accountNumberInput.setError(getResources().getString(R.string.account_no_blank));
                accountNumberInput.requestFocus();
            } else if (DateUtils.isEmptyText(ifscInput, "")) {
                check = false;
                ifscInput.setError(getResources().getString(R.string.ifsc_blank));
                ifscInput.requestFocus();
            } else if (DateUtils.getTextLength(ifscInput) < 11) {
                check = false;
                ifscInput.setError(getResources().getString(R.string.ifsc_invalid));
                ifscInput.requestFocus();
            } else if (DateUtils.isEmptyText(recipientNameInput, "")) {
                check = false;
                recipientNameInput.setError(getResources().getString(R.string.recipient_name_blank));
                recipientNameInput.requestFocus();
            } else if (DateUtils.isEmptyText(beneficiaryMobileInput, "")) {
                check = false;
                beneficiaryMobileInput.setError(getResources().getString(R.string.beneficiary_mobile_number_blank));
                beneficiaryMobileInput.requestFocus();
            } else if (DateUtils.getTextLength(beneficiaryMobileInput) == 10 && AppUtils.isValidMobileNumber(beneficiaryMobileInput.getText().toString().trim())) {
                check = true;
            } else {
                check = false;
                beneficiaryMobileInput.setError(getResources().getString(R.string.invalid_mobile_number));
                beneficiaryMobileInput.requestFocus();
            }

        }

        if (check) {
            // collect parameters
            HashMap<String, Object> aParams = new HashMap<String, Object>();
            // Only the remitter mobile and the bank id are encrypted in this method. The other
            // four values go into the map through putTextInto under the keys name, accountNumber,
            // ifsc and beneMobile.
            aParams.put("remitterMobile", AppUtils.encryptAes(remitterMobile));
            DateUtils.putTextInto(recipientNameInput, aParams, "name");
            DateUtils.putTextInto(accountNumberInput, aParams, "accountNumber");
            DateUtils.putTextInto(ifscInput, aParams, "ifsc");
            // bankId comes from bankIdView, which was set above from the matched list entry.
            aParams.put("bankId", AppUtils.encryptAes(bankIdView.getText().toString().trim()));
            DateUtils.putTextInto(beneficiaryMobileInput, aParams, "beneMobile");

            String url = ApiUrls.ADD_BENEFICIARY;
            // requestType is set before execute so that the reply takes the add-beneficiary branch
            // of onResponse.
            requestType = addBeneficiaryRequest;
            new ApiRequestTask(this, this, url, aParams, this, true).execute();
        }
    }

    @Override
    public void onResponse(String result, boolean error) {
        // Replies flagged as errors are ignored in every branch, with no message shown.
        if (!error) {
            if (requestType.compareTo(bankListRequest) == 0) {
                // bank list
                bankList = new ArrayList<BankItem>();
                try {
                    JSONObject data = new JSONObject(result);
                    if (data.getString("status").equals("1")) {

                        JSONArray dataObj = data.getJSONArray("data");
                        for (int i = 0; i < dataObj.length(); i++) {

                            JSONObject bank = dataObj.getJSONObject(i);

                            String bankName = bank.getString("name");
                            String IFSC_code = bank.getString("ifscGlobal");
                            String bankId = bank.getString("bankId");

                            BankItem p1 = new BankItem();
                            p1.name = bankName;
                            p1.ifsc = IFSC_code;
                            p1.bankId = bankId;

                            bankList.add(p1);
                        }
                    } else {
                        String message = data.getString("message");
                        AppUtils.showToast(Pay2NewDMTAddBeneficiary.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter is attached even when the status was not 1 or parsing failed; in
                // that case the suggestion list is empty. Suggestions appear once three characters
                // have been typed.
                ArrayAdapter<BankItem> adapter = new ArrayAdapter<BankItem>(this, R.layout.item_bank, R.id.auto_textItem_bank_name, bankList);
                bankNameInput.setAdapter(adapter);
                bankNameInput.setThreshold(3);
                bankNameInput.setOnItemClickListener(new ItemClickHandler(this, 12));

            } else if (requestType.compareTo(addBeneficiaryRequest) == 0) {
                try {
                    JSONObject data = new JSONObject(result);
                    String status = data.getString("status");
                    String message = data.getString("message");

                    // Status 1 means the beneficiary was added. The intent only carries the result
                    // back to the caller: setResult does not start the screen it names.
                    if (status.equals("1")) {
                        AppUtils.showToast(this, message);
                        // Return to the beneficiaries screen
                        Intent intent = new Intent(Pay2NewDMTAddBeneficiary.this, Pay2NewDMTBeneficiaries.class);
                        setResult(RESULT_OK, intent);
                        finish();

                    } else if (status.equals("4")) {

                        // Status 4 means the beneficiary still needs a code. referenceKey and
                        // beneficiaryId from the data object are passed on, and request code 1234
                        // brings the outcome back to onActivityResult.
                        AppUtils.showToast(this, message);

                        JSONObject dataObj = data.getJSONObject("data");
                        String referenceKey = dataObj.getString("referenceKey");
                        String beneficiaryId = dataObj.getString("beneficiaryId");

                        // Launch verify activity
                        Intent intent = new Intent(Pay2NewDMTAddBeneficiary.this, Pay2NewDMTVerificationCode.class);
                        intent.putExtra("isAddBeneficiary", true);
                        intent.putExtra("referenceKey", referenceKey);
                        intent.putExtra("beneficiaryId", beneficiaryId);
                        intent.putExtra("mobileNumber", remitterMobile);

                        startActivityForResult(intent, 1234);

                    } else {
                        // status is neither 1 nor 4
                        AppUtils.showToast(this, message);
                    }
                } catch (JSONException e) {
                    // A missing status, message or data field ends here with only a stack trace,
                    // and the form stays open as it was.
                    e.printStackTrace();
                }

            }
            else if (requestType.compareTo(commissionRequest) == 0) {

                try {
                    JSONObject data = new JSONObject(result);
                    if (data.getString("status").equals("1")) {

                        // commission_surcharge is formatted into transfer_charges_message as its
                        // argument. The dialog's buttons carry the next step, so this method does
                        // nothing further after show().
                        JSONObject object = data.getJSONObject("data");
                        String charges = object.getString("commission_surcharge");
                        AlertDialogBuilder builder = new AlertDialogBuilder((Object) Pay2NewDMTAddBeneficiary.this);
                        builder.setTitle(getResources().getString(R.string.transfer_charges_title));
                        builder.setMessage(getResources().getString(R.string.transfer_charges_message,charges));
                        builder.setPositiveButton(getResources().getString(R.string.button_title_verify), R.drawable.ic_baseline_verified_24, new TypedHolder((Object) Pay2NewDMTAddBeneficiary.this, 23));
                        builder.setNegativeButton(getResources().getString(R.string.cancel), R.drawable.ic_baseline_clear_24, new NegativeDialogListener(10));

                        builder.create().show();

                    } else {
                        String message = data.getString("message");
                        AppUtils.showToast(Pay2NewDMTAddBeneficiary.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Shows a non-cancelable sheet with the bank name, IFSC, account number and the given name for
     * the user to check. The obj argument also overwrites the form's recipient name field, so a
     * later onAddClick sends that name.
     */
    @Override
    public void onConfirm(String obj) {

        DialogBuilder builder = new DialogBuilder(this);
        DialogParams params = (DialogParams) builder.params;
        params.cancelable = false;

        View sheetView = LayoutInflater.from(this).inflate(R.layout.view_beneficiary_confirmation, null);

        TextView headingView = sheetView.findViewById(R.id.textView_heading);

        // These locals shadow the form fields with the same names, so the form inputs are reached
        // through this.
        TextView recipientNameInput = sheetView.findViewById(R.id.textView_recipient_name);
        TextView bankNameInput = sheetView.findViewById(R.id.textView_bank_name);
        TextView IFSCInput = sheetView.findViewById(R.id.textView_ifsc);
        TextView accountNumberInput = sheetView.findViewById(R.id.textView_account_number);

        Button verifyBTN = sheetView.findViewById(R.id.button_verify);
        Button editBTN = sheetView.findViewById(R.id.button_edit);

        recipientNameInput.setText(obj);

        this.recipientNameInput.setText(obj);


        bankNameInput.setText(this.bankNameInput.getText().toString().trim());
        IFSCInput.setText(this.ifscInput.getText().toString().trim());
        accountNumberInput.setText(this.accountNumberInput.getText().toString().trim());

        params.view = sheetView;

        AlertDialog dialog = builder.create();
        dialog.show();

        // Both listeners receive the dialog returned by create(), so they can only be attached
        // after it is built.
        verifyBTN.setOnClickListener(new DialogDismissListener(dialog, 5));
        editBTN.setOnClickListener(new DialogDismissListener(dialog, 6));

        ViewUtils.setupView(verifyBTN);
    }


    /**
     * Only request code 1234, used for the verification code screen, is handled. On RESULT_OK this
     * screen closes with RESULT_OK just as a direct status 1 add does; any other result leaves the
     * form open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234) {
            if (resultCode == RESULT_OK) {

                Intent intent = new Intent(Pay2NewDMTAddBeneficiary.this, Pay2NewDMTBeneficiaries.class);
                setResult(RESULT_OK, intent);
                finish();

            }
        }
    }
}
