/*
 * Runs a money transfer to one beneficiary that arrives in the intent. The user picks IMPS, NEFT
 * or RTGS and enters an amount, can fetch the charges, then requests an OTP and confirms. Each
 * click handler checks its inputs, sets requestType and sends an ApiRequestTask with this activity
 * as its listener. onResponse then reads requestType to decide how to parse the reply. The
 * transfer itself is sent from onIpAddress, which combines the beneficiary, amount, OTP, location,
 * IP and the referenceKey that the OTP reply replaced; a status-1 or status-3 reply opens the
 * receipt screen and closes this one. requestType holds only the latest request, so a reply that
 * arrives after another request was started is parsed as that newer kind.
 */
package com.zalneren.banking.dmt.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.banking.R;
import com.google.android.material.textfield.TextInputEditText;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.IpAddressListener;
import unnamed.AlertDialogBuilder;
import unnamed.AmountTextWatcher;
import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import androidx.appcompat.app.AlertDialog;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BeneficiaryItem;
import unnamed.ClickContext;
import unnamed.ClickListener;
import unnamed.ConfirmListener;
import unnamed.DateUtils;
import unnamed.DialogActionListener;
import unnamed.DialogBuilder;
import unnamed.DialogDismissListener;
import unnamed.DialogParams;
import unnamed.RowClickListener;
import unnamed.NegativeTransferListener;
import unnamed.ApiResponseListener;
import unnamed.StringUtils;
import unnamed.TaskHolder;
import unnamed.ViewUtils;

public class Pay2NewDMT extends BaseActivity implements ApiResponseListener, ConfirmListener, IpAddressListener {
    public LinearLayout confirmLayout;
    public TextInputEditText amountInput, otpInput, beneficiaryNameInput, accountNumberInput, ifscInput, bankNameInput;
    public AutoCompleteTextView transferModeInput;
    public Button generateOtpButton, transferButton, viewChargesButton;
    public RoundRectView chargesCard;
    public TextView totalText, ccfText, commissionText;
    public BeneficiaryItem beneficiary;
    public View searchLayout, senderLayout, beneficiaryLayout, beneficiaryListLayout, searchButton;
    public TextView senderNameText, senderMobileText;
    /**
     * Code of the last request sent. It starts at 0, which matches no branch in onResponse, so a
     * reply before any request is set is ignored.
     */
    public Integer requestType = 0;
    public final Integer transferRequestCode = 1,
            chargesRequestCode = 2,
            surchargeRequestCode = 3,
            otpRequestCode = 4;
    /**
     * remitterMobile comes from the MobileNumber extra. referenceKey starts as the intent's value
     * and is replaced by the one in a successful OTP reply.
     */
    public String remitterMobile, referenceKey;

    @Override
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    public void onTransferClick (View view) {
        // Checks run in order (mode, amount, OTP present, OTP length), and only the first failure
        // is reported.
        Boolean goNext = true;
        BigDecimal amountValue;

        try {
            // Text that does not parse, such as an empty field or "1,000", becomes zero and is
            // then caught by the amount check.
            amountValue = new BigDecimal(amountInput.getText().toString().trim());
        } catch (Exception e) {
            amountValue = BigDecimal.ZERO;
        }
        
        if(transferModeInput.getText().toString().trim().equals("")) {
            goNext = false;
            AppUtils.showToast(this, getResources().getString(R.string.selectModeToTransfer));
        }
        else if(amountValue.compareTo(BigDecimal.ZERO) < 1) {
            goNext = false;
            amountInput.setError(getResources().getString(R.string.pleaseEnterNonZeroAmount));
            amountInput.requestFocus();
        }
        else if(DateUtils.isBlank(otpInput, "")) {
            goNext = false;
            otpInput.setError(getResources().getString(R.string.pleaseEnterOtp));
            otpInput.requestFocus();
        }
        else if(otpInput.length() < 6) {
            goNext = false;
            otpInput.setError(getResources().getString(R.string.otpMustBe6DigitsLong));
            otpInput.requestFocus();
        }

        // No request is sent here. The transfer goes on only through the positive handler of this
        // confirmation dialog, and the negative handler ends it.
        if(goNext) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Object) this);
            alertDialogBuilder.setTitle(getResources().getString(R.string.payTo));
            alertDialogBuilder.setMessage(getResources().getString(R.string.areYouSureToTransfer));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_check_24, new TaskHolder(this, 29));
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.no), R.drawable.ic_baseline_cancel_24, new NegativeTransferListener(9));
            alertDialogBuilder.create().showDialog();
        }
    }

    public void onViewChargesClick (View view) {
        Boolean canProceed = true;
        BigDecimal amountValue;
        try {
            amountValue = new BigDecimal(amountInput.getText().toString().trim());
        } catch (Exception e) {
            amountValue = BigDecimal.ZERO;
        }

        // This checks amount before mode, the reverse of onTransferClick, so with both invalid a
        // different message shows.
        if(amountValue.compareTo(BigDecimal.ZERO) < 1) {
            canProceed = false;
            amountInput.setError(getResources().getString(R.string.pleaseEnterNonZeroAmount));
            amountInput.requestFocus();
        }
        else if(transferModeInput.getText().toString().trim().equals("")) {
            canProceed = false;
            AppUtils.showToast(this, getResources().getString(R.string.selectModeToTransfer));
        }

        if(canProceed) {
            // requestType is set before execute so that onResponse parses the reply as a charges
            // result.
            requestType = chargesRequestCode;

            // set the parameters to be passed to the request task
            Map<String, String> params = new HashMap<>();
            DateUtils.putTextField(amountInput, params, "amount");
            // The mode is sent AES-encrypted through AppUtils, like every other explicit field
            // this activity sends.
            params.put("mode", AppUtils.encryptAes(transferModeInput.getText().toString().trim()));
            String url = ApiUrls.chargesUrl;
            ApiRequestTask volleyTask = new ApiRequestTask(this, this, url, params, this, true);
            volleyTask.execute();
        }
    }

    /**
     * Checks that the account number is present and that the IFSC has at least 11 characters, then
     * asks for the surcharge.
     */
    public void onNoClick (View view) {
        boolean canProceed = true;
        // check field validation
        if(DateUtils.isBlank(accountNumberInput, "")) {
            canProceed = false;
            AppUtils.showToast(this, getResources().getString(R.string.pleaseEnterBenificiaryAcc));
        }
        else if(DateUtils.isBlank(ifscInput, "")) {
            canProceed = false;
            AppUtils.showToast(this, getResources().getString(R.string.pleaseEnterIFSC));
        }
        else if(DateUtils.textLength(ifscInput) < 11) {
            canProceed = false;
            AppUtils.showToast(this, getResources().getString(R.string.ifscMustBe11DigitsLong));
        }

        if(canProceed) {
            requestType = surchargeRequestCode;

            // set the parameters to be passed to the request task
            Map<String, String> params = new HashMap<>();
            String url = ApiUrls.surchargeUrl;
            ApiRequestTask volleyTask = new ApiRequestTask(this, this, url, params, this, true);
            volleyTask.execute();
        }
    }

    public void onYesClick (View view) {
        // Only reveals the confirmation section; it sends nothing.
        confirmLayout.setVisibility(View.VISIBLE);
    }

    public void onGenerateOTPClick(View view) {
        BigDecimal amountValue;
        boolean canProceed = true;

        try {
            amountValue = new BigDecimal(amountInput.getText().toString().trim());
        } catch (Exception e) {
            amountValue = BigDecimal.ZERO;
        }

        // Only the amount is checked here, because an OTP needs neither a mode nor an OTP field
        // yet.
        if(amountValue.compareTo(BigDecimal.ZERO) < 1) {
            canProceed = false;
            amountInput.setError(getResources().getString(R.string.pleaseEnterNonZeroAmount));
            amountInput.requestFocus();
        }

        if(canProceed) {
            requestType = otpRequestCode;
            Map<String,String> params = new HashMap<>();
            DateUtils.putTextField(amountInput, params, "amount");
            params.put("remitterMobile", AppUtils.encryptAes(remitterMobile));
            // Sends the referenceKey currently held, which is the intent's value until an OTP
            // reply replaces it.
            params.put("referenceKey", AppUtils.encryptAes(referenceKey));
            String url = ApiUrls.otpUrl;
            ApiRequestTask volleyTask = new ApiRequestTask(this, this, url, params, this, true);
            volleyTask.execute();
        }
    }

    @Override
    public final void showConfirmDialog(String amount) {
        // Builds a confirmation dialog from the caller's amount and the bank, IFSC and account
        // text now in the input fields.
        final DialogBuilder dialogBuilder = new DialogBuilder(this);
        DialogParams dialogParams = (DialogParams) dialogBuilder.params;
        // Not cancelable, so the dialog closes only through its two buttons.
        dialogParams.cancelable = false;
        final View sendLayout = LayoutInflater.from(this).inflate(R.layout.confirm_sendconfirm, null);
        TextView headerText     = sendLayout.findViewById(R.id.headerText),
                 bankName       = sendLayout.findViewById(R.id.bank),
                 amountText     = sendLayout.findViewById(R.id.amountText),
                 ifscCode       = sendLayout.findViewById(R.id.ifsc),
                 accountText    = sendLayout.findViewById(R.id.accountText);
        Button okayButton       = sendLayout.findViewById(R.id.yes),
                cancelButton    = sendLayout.findViewById(R.id.no);

        amountText.setText(amount);
        bankName.setText(bankNameInput.getText().toString().trim());
        ifscCode.setText(ifscInput.getText().toString().trim());
        accountText.setText(accountNumberInput.getText().toString().trim());

        dialogParams.view = sendLayout;
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        // Listeners are attached after show(). The okay button is also guarded against double taps
        // so a second tap does not fire its handler again.
        okayButton.setOnClickListener(new RowClickListener(15, this, alertDialog));
        cancelButton.setOnClickListener(new DialogDismissListener(alertDialog, 4));

        ViewUtils.preventDoubleClick(okayButton);
    }

    @Override
    public final void onResponse(String response, boolean onlyMessage) {
        // When the task reports onlyMessage, the reply is not parsed here at all.
        if (!onlyMessage) {
            JSONObject jsonObject;
            if(requestType.compareTo(chargesRequestCode) == 0) {
                try {
                    jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // Example: an amount of 1000 and a ccf of "10" show "10.00" as ccf and
                    // "1010.00" as total. A ccf or commission that does not parse shows as "0.00".
                    if (status.equals("1")) {
                        JSONObject chargesObject = jsonObject.getJSONObject("charges");
                        String commission = chargesObject.getString("commission");
                        String ccf = chargesObject.getString("ccf");
                        BigDecimal amountValue, ccfValue;
                        try {
                            amountValue = new BigDecimal(amountInput.getText().toString().trim());
                        } catch (Exception e) {
                            amountValue = BigDecimal.ZERO;
                        }
                        try {
                            ccfValue = new BigDecimal(ccf);
                        } catch (Exception e) {
                            ccfValue = BigDecimal.ZERO;
                        }
                        ccfText.setText(ccfValue.setScale(2, RoundingMode.HALF_UP).toPlainString());
                        // The total is amount plus ccf only; the commission is shown separately
                        // and is not added.
                        BigDecimal totalValue = amountValue.add(ccfValue);
                        totalText.setText(totalValue.setScale(2, RoundingMode.HALF_UP).toPlainString());

                        BigDecimal commissionValue;
                        try {
                            commissionValue = new BigDecimal(commission);
                        } catch (Exception e) {
                            commissionValue = BigDecimal.ZERO;
                        }
                        commissionText.setText(commissionValue.setScale(2, RoundingMode.HALF_UP).toPlainString());

                        viewChargesButton.setVisibility(View.GONE);
                        // After a successful charges reply, the View Charges button is hidden and
                        // stays hidden for the rest of this screen.
                        chargesCard.setVisibility(View.VISIBLE);
                    } else
                        AppUtils.showToast(this, jsonObject.getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            else if(requestType.compareTo(transferRequestCode) == 0) {
                try {
                    jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status"),
                           message = jsonObject.getString("message");
                    // Both status 1 and status 3 open the receipt, but only status 1 is marked
                    // successful. Any other status just shows the server message and stays on this
                    // screen.
                    if (status.equals("1") || status.equals("3")) {
                        AppUtils.showToast(this, message);
                        String txnId = jsonObject.getString("txn_id"),
                                ref = jsonObject.getString("bank_reference");
                        Intent i = new Intent(this, Pay2NewDMTReceipt.class);
                        i.putExtra("BeneficiaryName", beneficiaryNameInput.getText().toString().trim());
                        i.putExtra("AccountNumber", accountNumberInput.getText().toString().trim());
                        // Bank comes from the beneficiary object, while the name, account, IFSC,
                        // mode and amount are read from the on-screen fields when the reply
                        // arrives.
                        i.putExtra("Bank", beneficiary.bank);
                        i.putExtra("IFSCode", ifscInput.getText().toString().trim());
                        i.putExtra("Mode", transferModeInput.getText().toString().trim());
                        i.putExtra("Amount", amountInput.getText().toString().trim());
                        i.putExtra("ReferenceNumber", ref);
                        i.putExtra("RequestID", txnId);
                        i.putExtra("Message", message);
                        // Carries whatever ccfText shows; only a charges reply sets that text.
                        i.putExtra("CCF", ccfText.getText().toString().trim());
                        i.putExtra("Status", status.equals("1")?
                                getResources().getString(R.string.successful):
                                getResources().getString(R.string.failed));

                        startActivity(i);
                        // Closing this activity means Back from the receipt does not return to the
                        // filled-in transfer form.
                        finish();
                    } else
                        AppUtils.showToast(this, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            else if(requestType.compareTo(surchargeRequestCode) == 0) {
                try {
                    jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // On status 1, the server's commission_surcharge value is put into the dialog
                    // message, and the positive button carries the flow on.
                    if (status.equals("1")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String commSurcharge = dataObject.getString("commission_surcharge");
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Object) this);
                        alertDialogBuilder.setTitle(getResources().getString(R.string.demo));
                        alertDialogBuilder.setMessage(getResources().getString(R.string.theSurchargeForThisTransaction, commSurcharge));
                        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_check_24, new DialogActionListener(this, 21));
                        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.no), R.drawable.ic_baseline_cancel_24, new NegativeTransferListener(9));
                        alertDialogBuilder.create().showDialog();
                    } else
                        AppUtils.showToast(this, jsonObject.getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            else if(requestType.compareTo(otpRequestCode) == 0) {
                try {
                    jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");

                    // A successful OTP reply uses status "4", not "1". Its referenceKey replaces
                    // the stored one, and the screen swaps the Generate OTP button for the OTP
                    // field and the Transfer button.
                    if(status.equals("4")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        referenceKey = dataObject.getString("referenceKey");
                        transferButton.setVisibility(View.VISIBLE);
                        otpInput.setVisibility(View.VISIBLE);
                        generateOtpButton.setVisibility(View.GONE);
                    } else
                        AppUtils.showToast(this, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onIpAddress(String ip) {
        // set the parameters to be passed to the request task
        Map<String, String> params = new HashMap<>();
        // Except for the amount and OTP, the payee details are taken from the beneficiary object
        // received in the intent, not from the editable fields.
        params.put("remitterMobile", AppUtils.encryptAes(remitterMobile));
        params.put("beneficiaryId", AppUtils.encryptAes(beneficiary.id));
        params.put("transferMode", AppUtils.encryptAes(transferModeInput.getText().toString().trim()));
        DateUtils.putTextField(amountInput, params, "amount");
        params.put("latitude", AppUtils.encryptAes(AppUtils.latitude));
        // Longitude and the IP are added under "longitude" and "ip" by StringUtils; latitude was
        // encrypted just above.
        StringUtils.putLocationAndIp(AppUtils.longitude, params, "longitude", ip, "ip");
        params.put("bene_name", AppUtils.encryptAes(beneficiary.name));
        params.put("account_number", AppUtils.encryptAes(beneficiary.accountNumber));
        params.put("bank", AppUtils.encryptAes(beneficiary.bank));
        params.put("ifsc", AppUtils.encryptAes(beneficiary.ifsc));
        DateUtils.putTextField(otpInput, params, "otp");
        // Sends the referenceKey from the OTP reply, so the OTP step must have succeeded first for
        // the key to match the OTP.
        params.put("referenceKey", AppUtils.encryptAes(referenceKey));

        // requestType is set before execute so that onResponse parses this reply as a transfer
        // result.
        requestType = transferRequestCode;
        String url = ApiUrls.transferUrl;
        ApiRequestTask volleyTask = new ApiRequestTask(this, this, url, params, this, true);
        volleyTask.execute();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result is used only for request code 9874, with RESULT_OK, non-null data and a true
        // Status extra; anything else is ignored.
        if (requestCode == 9874) {
            if (resultCode == RESULT_OK && data != null) {
                boolean status = data.getBooleanExtra("Status", false);
                if(status)
                    (new ClickContext(Pay2NewDMT.this, Pay2NewDMT.this, Pay2NewDMT.this)).launch();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_dmt);

        getActionBarHelper().setTitle(R.string.payTo);
        getActionBarHelper().setDisplayHomeAsUp(true);
        getActionBarHelper().setupToolbar();

        bankNameInput = findViewById(R.id.bankName);
        beneficiaryNameInput = findViewById(R.id.beneficiaryName);
        accountNumberInput = findViewById(R.id.accountNumberInput);
        ifscInput = findViewById(R.id.ifscCode);
        transferButton = findViewById(R.id.transfer);
        amountInput = findViewById(R.id.amountInput);
        viewChargesButton = findViewById(R.id.viewCharges);
        chargesCard = findViewById(R.id.chargesCard);
        totalText = findViewById(R.id.amount);
        ccfText = findViewById(R.id.ccfText);
        transferModeInput = findViewById(R.id.mode);
        commissionText = findViewById(R.id.commissionText);
        confirmLayout = findViewById(R.id.viewToConfirm);
        LinearLayout detailsLayout = findViewById(R.id.detailsLayout);
        TextView infoText = findViewById(R.id.infoText);
        TextView noteText = findViewById(R.id.noteText);
        generateOtpButton = findViewById(R.id.generateOtp);
        otpInput = findViewById(R.id.otpInput);

        // Intent init start
        Intent i = getIntent();

        // Without both extras, beneficiary stays null, the inputs stay empty and the mode dropdown
        // gets no entries.
        if(i.hasExtra("Beneficiary") && i.hasExtra("MobileNumber")) {
            beneficiary = (BeneficiaryItem) i.getSerializableExtra("Beneficiary");
            bankNameInput.setText(beneficiary.bank);
            beneficiaryNameInput.setText(beneficiary.name);
            accountNumberInput.setText(beneficiary.accountNumber);
            ifscInput.setText(beneficiary.ifsc);
            remitterMobile = i.getStringExtra("MobileNumber");
            // May be null when the referenceKey extra is absent, until an OTP reply sets it.
            referenceKey = i.getStringExtra("referenceKey");
            // The transfer modes are a fixed list of IMPS, NEFT and RTGS; the selected text is
            // sent as the mode.
            ArrayList<String> modesArray = new ArrayList<>();
            modesArray.add("IMPS");
            modesArray.add("NEFT");
            modesArray.add("RTGS");
            ArrayAdapter modesArrayAdapter = new ArrayAdapter(this, R.layout.dropdownitems, R.id.dropdownItem, modesArray);
            transferModeInput.setAdapter(modesArrayAdapter);
        }

        transferModeInput.setOnClickListener(new ClickListener(this, 17));
        amountInput.addTextChangedListener(new AmountTextWatcher(this, 3));
        // Guards the Transfer and View Charges buttons against a quick second tap.
        ViewUtils.preventDoubleClick(transferButton, viewChargesButton);
    }
}
