/*
 * Runs one Aadhaar-based banking operation chosen by the launching intent's "AEPSService" extra (1
 * balance inquiry, 2 mini statement, 3 withdrawal, 4 balance payment, 5 cash deposit). The form
 * collects the bank, Aadhaar number, mobile number, amount and fingerprint device. onCreate
 * requests the bank list, and onCaptureFingerprintClick validates the form and starts the selected
 * RD service's INFO step. onActivityResult then chains INFO (request 0) into CAPTURE (request 1)
 * and hands off to an IP lookup that ends in onIpAddress, which posts the transaction. onResponse
 * uses the shared requestType to tell the bank-list reply from the transaction reply, and
 * serviceType to choose the result dialog or statement screen.
 */
package com.zalneren.banking.aeps.pay2new;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.RechargeHistoryClickListener;
import unnamed.ApiRequestTask;
import unnamed.ClickContext;
import unnamed.AppUtils;
import unnamed.ParcelWriter;
import unnamed.DialogParams;
import unnamed.RechargeTouchListener;
import unnamed.TypedHolder;
import unnamed.DialogBuilder;
import unnamed.FormUtils;
import androidx.appcompat.app.AlertDialog;
import unnamed.PidOptions;
import unnamed.BankItem;
import unnamed.ApiResponseListener;
import unnamed.DispatchHolder;
import unnamed.ContextUtils;
import unnamed.ViewUtils;
import unnamed.BaseActivity;
import unnamed.BiometricCapture;
import unnamed.ChipCheckListener;
import unnamed.DialogDismissListener;
import unnamed.DialogActionListener;
import unnamed.IpAddressListener;
import unnamed.PayClickListener;
import unnamed.StatementGroup;
import unnamed.StatementEntry;
import unnamed.DeviceInfo;

public class Pay2NewAEPSActivity extends BaseActivity implements ApiResponseListener, IpAddressListener {
    /**
     * Kind of the server request in flight. It is set just before each ApiRequestTask is started
     * so onResponse can route the reply. Because there is a single field, only the most recently
     * started request's kind is remembered.
     */
    public Integer requestType = 0;
    /**
     * REQUEST_BANK_LIST and REQUEST_TRANSACTION are the two values requestType takes; they are
     * compared with compareTo rather than ==, since both sides are boxed Integers.
     */
    public final Integer REQUEST_BANK_LIST = 1;
    public final Integer REQUEST_TRANSACTION = 2;
    public final static int NONE = 0;
    /**
     * Service code read from the "AEPSService" extra. It stays NONE (0) when the extra is absent,
     * which matches none of the titles, amount rules or operator codes for 1 to 5.
     */
    public Integer serviceType = NONE;
    public EditText bankInput, mobileInput, aadhaarInput, amountInput;
    /**
     * Set from the bank picker result or the "instant_pay_bank" extra. Its iin is sent as
     * "bankiin", and validation requires its name to still match the text in bankInput.
     */
    public BankItem selectedBank = null;
    /**
     * Raw lists of BankItem rebuilt on every bank-list reply. popularBanks is the subset shown as
     * chips, and bankList is searched by name during validation.
     */
    public ArrayList bankList, popularBanks;
    public ChipGroup deviceChips, transactionChips, popularBankChips;
    public ImageView infoButton, refreshButton;
    /**
     * Device info returned by the RD service INFO step. It is kept so the later CAPTURE result can
     * be read against it.
     */
    public DeviceInfo captureRequest = null;
    /**
     * PID fields from the last fingerprint capture. A null value or an empty dc makes onIpAddress
     * ask for a finger instead of sending.
     */
    public BiometricCapture biometricData;
    public Button submitButton;
    public LinearLayout optionsLayout;

    /**
     * Maps the checked device chip to the RD service package used for INFO, CAPTURE and the store
     * lookup. Any other id, including -1 when no chip is checked, returns "", so callers must make
     * sure a chip is checked first.
     */
    public static String getRdServicePackage(int checkedChipId) {
        int IDEMIA = R.id.chip_device_idemia;
        int STARTEK = R.id.chip_device_startek;
        int MANTRA = R.id.chip_device_mantra;
        int PRECISION = R.id.chip_device_precision;

        String rdservice = "";
        if (checkedChipId == IDEMIA) {
            rdservice = "com.idemia.l1rdservice";
        } else if (checkedChipId == STARTEK) {
            rdservice = "com.acpl.registersdk_l1";
        } else if (checkedChipId == MANTRA) {
            rdservice = "com.mantra.mfs110.rdservice";
        } else if (checkedChipId == PRECISION) {
            rdservice = "in.co.precisionit.innaitaadhaar";
        }
        return rdservice;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Goes back first, then also returns the superclass result to the toolbar.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void openPlayStore(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the result dialog for withdrawal and cash deposit; the parameter is the JSON response
     * body. Only "status" is required: if it is missing, getString throws, the outer catch prints
     * it, and no dialog appears. Missing optional fields fall back to "" or, for the balance,
     * "0.00".
     */
    public final void showTransactionResult(String url) {
        try {
            JSONObject transactionStatus = new JSONObject(url);

            String status = transactionStatus.getString("status");
            String amount = transactionStatus.has("amount") ? transactionStatus.getString("amount") : "";
            String bankReference = transactionStatus.has("bank_reference") ? transactionStatus.getString("bank_reference") : "";
            String transactionId = transactionStatus.has("txn_id") ? transactionStatus.getString("txn_id") : "";
            String accountBalance = transactionStatus.has("account_balance") ? transactionStatus.getString("account_balance") : "0.00";
            String message = transactionStatus.has("message") ? transactionStatus.getString("message") : "";

            DialogBuilder dialogBuilderTransactionDetails = new DialogBuilder(this);
            View alert_success = LayoutInflater.from(this).inflate(R.layout.alert_transaction_details, null);
            FloatingActionButton imageStatus = alert_success.findViewById(R.id.image_status);
            TextView textTitle = alert_success.findViewById(R.id.text_title);
            TextView textAmount = alert_success.findViewById(R.id.text_amount);
            TextView textBankRef = alert_success.findViewById(R.id.text_bank_ref);
            TextView textTxnId = alert_success.findViewById(R.id.text_txn_id);
            TextView textStatus = alert_success.findViewById(R.id.text_status);
            Button buttonOk = alert_success.findViewById(R.id.button_ok);
            TextView textAccountBalance = alert_success.findViewById(R.id.text_account_balance);
            TextView textMessage = alert_success.findViewById(R.id.text_transaction_message);
            TextView textBank = alert_success.findViewById(R.id.text_bank);

            // Only services 3 and 5 reach this method, so anything other than 5 is titled as a
            // withdrawal.
            if (serviceType.compareTo(5) == 0) {
                textTitle.setText(R.string.txn_cash_deposite);
            } else {
                textTitle.setText(R.string.txn_withdrawal);
            }
            textAmount.setText(amount);
            textBankRef.setText(bankReference);
            textTxnId.setText(transactionId);
            textAccountBalance.setText(accountBalance);
            textMessage.setText(message);
            // The bank label comes from the form field, not the response, so it shows whatever
            // text the user left there.
            textBank.setText(bankInput.getText().toString().trim());
            // Status "1", "2" and "3" pick the success, failure and pending icon and colour. Any
            // other value leaves the status icon and text as the layout defines them.
            if (status.equals("1")) {
                imageStatus.setImageResource(R.drawable.ic_dialog_check);
                textStatus.setText(R.string.status_success);
                textStatus.setTextColor(ContextUtils.getColor(this, R.color.green));
            } else if (status.equals("2")) {
                imageStatus.setImageResource(R.drawable.ic_dialog_cross);
                textStatus.setText(R.string.status_failure);
                textStatus.setTextColor(ContextUtils.getColor(this, android.R.color.holo_red_dark));
            } else if (status.equals("3")) {
                imageStatus.setImageResource(R.drawable.ic_clock);
                textStatus.setText(R.string.status_pending);
                textStatus.setTextColor(ContextUtils.getColor(this, R.color.orange));
            }

            // A non-cancelable dialog cannot be closed by back or by tapping outside, so the OK
            // button's listener is the only way out.
            DialogParams dialogParams = (DialogParams) dialogBuilderTransactionDetails.params;
            dialogParams.cancelable = false;
            dialogParams.view = alert_success;
            AlertDialog dialogTransactionDetails = dialogBuilderTransactionDetails.create();
            //noinspection ConstantConditions
            dialogTransactionDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A failure to show is printed and ignored. The OK listener below is still attached to
            // the view afterwards.
            try {
                dialogTransactionDetails.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A "login_status" of "2" is passed to the OK handler as forceLogout. Any other value,
            // or no field at all, passes false.
            Boolean forceLogout = false;
            if (transactionStatus.has("login_status") && transactionStatus.getString("login_status").equals("2")) {
                forceLogout = true;
            }
            // The final argument is 0 here and 1 in the balance-payment dialog in onResponse; that
            // argument is the only difference between the two OK handlers besides the dialog they
            // receive.
            buttonOk.setOnClickListener(new DialogActionListener(this, dialogTransactionDetails, status, forceLogout, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable dialog holding the server's error message. Its OK button goes to
     * RechargeHistoryClickListener, which is given the dialog, forceLogout and the value 5.
     */
    public final void showErrorDialog(String errorMessage, Boolean forceLogout) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.alert_error, null);
        TextView textMessage = dialogView.findViewById(R.id.text_transaction_message);
        Button buttonOk = dialogView.findViewById(R.id.button_ok);
        textMessage.setText(errorMessage);
        DialogBuilder dialogBuilderTransactionStatus = new DialogBuilder(this);
        DialogParams dialogParams = (DialogParams) dialogBuilderTransactionStatus.params;
        dialogParams.cancelable = false;
        dialogParams.view = dialogView;
        Dialog alertDialogViewTransactionStatus = dialogBuilderTransactionStatus.create();
        try {
            alertDialogViewTransactionStatus.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        buttonOk.setOnClickListener(new RechargeHistoryClickListener(this, alertDialogViewTransactionStatus, forceLogout, 5));
    }

    /**
     * Final step of the capture chain. The string received here is sent as the "ip" parameter
     * together with the form values and the captured PID data. The method runs only after a
     * capture has filled biometricData.
     */
    @Override
    public final void onIpAddress(String url) {
        try {
            // An empty or missing dc means no usable capture, so the user is asked to place a
            // finger and nothing is sent.
            if (biometricData == null || biometricData.dc == null || biometricData.dc.equals("")) {
                AppUtils.showMessage(this, getResources().getString(R.string.place_finger_on_scanner));
                return;
            }

            // A notification sound plays as soon as a usable capture arrives, before the network
            // check, so it is heard even when the request is then refused for lack of internet.
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            if (r != null) r.play();

            if (!AppUtils.isNetworkAvailable()) {
                AppUtils.showMessage(this, getResources().getString(R.string.no_internet));
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            String amount = "0";
            int WITHDRAWAL = 3, CASH_DEPOSIT = 5, BALANCE_PAYMENT = 4;
            // Only withdrawal, cash deposit and balance payment send the typed amount. For
            // example, a balance inquiry with "500" typed still sends "0".
            if (serviceType.compareTo(WITHDRAWAL) == 0 || serviceType.compareTo(CASH_DEPOSIT) == 0 || serviceType.compareTo(BALANCE_PAYMENT) == 0)
                amount = amountInput.getText().toString().trim();
            // Every parameter value passes through AppUtils.encodeParam, including the whole
            // biometric JSON further down.
            params.put("amount", AppUtils.encodeParam(amount));
            // The form validation before capture requires selectedBank to be set, so iin is read
            // without a null check.
            params.put("bankiin", AppUtils.encodeParam(selectedBank.iin));
            params.put("customer_mobile", AppUtils.encodeParam(mobileInput.getText().toString().trim()));
            params.put("bank", AppUtils.encodeParam(bankInput.getText().toString().trim()));
            // Coordinates come from AppUtils' static latitude and longitude, whatever they held
            // when this runs.
            params.put("latitude", AppUtils.encodeParam(AppUtils.formatCoordinate(AppUtils.latitude)));
            params.put("longitude", AppUtils.encodeParam(AppUtils.formatCoordinate(AppUtils.longitude)));
            params.put("ip", AppUtils.encodeParam(url));
            params.put("aadhaar_number", AppUtils.encodeParam(aadhaarInput.getText().toString().trim()));
            String serviceName = "";
            int BALANCE_INQUIRY = 1, MINI_STATEMENT = 2;
            // Maps the service code to the operator code the server expects, for example 2 to
            // "MSTMT". A code outside 1 to 5 leaves serviceName empty.
            if (serviceType.compareTo(BALANCE_INQUIRY) == 0)
                serviceName = "BCHECK";
            else if (serviceType.compareTo(MINI_STATEMENT) == 0)
                serviceName = "MSTMT";
            else if (serviceType.compareTo(WITHDRAWAL) == 0)
                serviceName = "AEPSCWD";
            else if (serviceType.compareTo(CASH_DEPOSIT) == 0)
                serviceName = "CASH_DEPOSIT";
            else if (serviceType.compareTo(BALANCE_PAYMENT) == 0)
                serviceName = "AEPSPAY";
            params.put("operator_code", AppUtils.encodeParam(serviceName));

            // Copies each PID field of the capture into one JSON object, which is sent as the
            // single "biometricData" parameter.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dc", biometricData.dc);
            jsonObject.put("ci", biometricData.ci);
            jsonObject.put("hmac", biometricData.hmac);
            jsonObject.put("dpId", biometricData.dpId);
            jsonObject.put("mc", biometricData.mc);
            jsonObject.put("pidDataType", biometricData.pidDataType);
            jsonObject.put("sessionKey", biometricData.sessionKey);
            jsonObject.put("mi", biometricData.mi);
            jsonObject.put("rdsId", biometricData.rdsId);

            jsonObject.put("errCode", biometricData.errCode);
            jsonObject.put("errInfo", biometricData.errInfo);

            jsonObject.put("fCount", biometricData.fCount);
            jsonObject.put("fType", biometricData.fType);
            // An empty iCount or pCount is replaced with "0" inside biometricData itself, so the
            // stored capture keeps the "0" for any later send.
            if (biometricData.iCount.equals(""))
                biometricData.iCount = "0";
            jsonObject.put("iCount", biometricData.iCount);
            jsonObject.put("iType", biometricData.iType);
            if (biometricData.pCount.equals(""))
                biometricData.pCount = "0";
            jsonObject.put("pCount", biometricData.pCount);
            jsonObject.put("pType", biometricData.pType);

            jsonObject.put("srno", biometricData.srno);
            jsonObject.put("pidData", biometricData.pidData);
            jsonObject.put("qScore", biometricData.qScore);
            jsonObject.put("nmPoints", biometricData.nmPoints);
            jsonObject.put("rdsVer", biometricData.rdsVer);

            params.put("biometricData", AppUtils.encodeParam(jsonObject.toString()));

            // Set before the task starts so the reply is handled by the transaction branch of
            // onResponse.
            requestType = REQUEST_TRANSACTION;
            new ApiRequestTask(this, this, ApiUrls.aepsTransaction, params, this, true).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 0 is the RD service INFO result and 1 is the CAPTURE result. Code 3 returns a
     * scanned Aadhaar number, 3333 returns a chosen bank, and 9999 with RESULT_OK restarts the
     * INFO step.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0) {
            try {
                // The device info is read whatever the result code is. A null result ends the
                // chain here without a capture, and any exception is printed.
                captureRequest = ParcelWriter.readDeviceInfo(this, data);
                if (captureRequest != null) {
                    // These are static fields on PidOptions, so the values stay set after this screen
                    // closes.
                    PidOptions.pidOptionsVersion = "1";
                    PidOptions.format = "0";
                    PidOptions.pidDataType = "0";
                    PidOptions.pidCapture = "1";
                    PidOptions.timeout = "15000";
                    PidOptions.env = "";
                    PidOptions.envType = "P";
                    // applyOptions runs after every PidOptions field above has been assigned, so
                    // it sees the full set.
                    PidOptions.applyOptions();
                    Intent intent2 = new Intent();
                    // Capture goes to the package of the chip that is checked at this moment. That
                    // is the same service that answered INFO unless the user changed the chip in
                    // between.
                    intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                    // The timeout, env and format here repeat the PidOptions values set above; change
                    // them together.
                    intent2.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\"  /></PidOptions>");
                    intent2.setPackage(getRdServicePackage(deviceChips.getCheckedChipId()));
                    // Request code 1 brings the capture result back to the branch below.
                    startActivityForResult(intent2, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1) {
            try {
                // The capture intent is read together with the device info kept from step 0. If
                // reading fails, the exception is printed and the IP lookup is not started.
                biometricData = ParcelWriter.readPidData(this, data, captureRequest);
                // This screen is passed as the listener, and onIpAddress is where the flow
                // continues with the looked-up address.
                new ClickContext(this, this, this).fetchIpAddress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The scanner returns the number under "AadhaarNumber"; it replaces the field
                    // text unchecked, and validation checks it later.
                    String aadhaarNumber = data.getStringExtra("AadhaarNumber");
                    aadhaarInput.setText(aadhaarNumber);
                }
            }
        } else if (requestCode == 3333) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The chosen bank and the field text are set together. Validation later
                    // requires the field text to match a bankList name, so editing the text
                    // afterwards makes the form invalid.
                    BankItem bankItem = (BankItem) data.getSerializableExtra("Bank");
                    selectedBank = bankItem;
                    bankInput.setText(bankItem.name);
                }
            }
        } else if (requestCode == 9999) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Repeats the click handler's INFO launch, but without its installed-app
                    // check; a missing service is reported by the ActivityNotFoundException branch
                    // instead.
                    String rdservice = getRdServicePackage(deviceChips.getCheckedChipId());
                    Intent intent2 = new Intent();
                    intent2.setAction("in.gov.uidai.rdservice.fp.INFO");
                    intent2.setPackage(rdservice);
                    startActivityForResult(intent2, 0);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    AppUtils.showMessage(this, getResources().getString(R.string.no_rdservice));
                }
            }
        }
    }

    /**
     * Validates the form and, if it passes, starts the device INFO step. Checks run in a fixed
     * order: bank chosen, bank name known, Aadhaar present and 12 characters long, mobile present,
     * 10 characters long and accepted by isValidMobile, amount for services 3 to 5, and device
     * chosen. Only the first failure is flagged and focused.
     */
    public void onCaptureFingerprintClick(View view) {
        int WITHDRAWAL = 3, CASH_DEPOSIT = 5, BALANCE_PAYMENT = 4;
        double amount = 0;
        try {
            // Text that does not parse, such as "" or "12a", leaves amount at 0, which the amount
            // rule then rejects for services 3, 4 and 5.
            amount = Double.parseDouble(amountInput.getText().toString().trim());
        } catch (Exception e) {
            // not a number: the amount stays zero
        }
        Boolean isValid = true;
        if (selectedBank == null) {
            isValid = false;
            bankInput.setError(getResources().getString(R.string.select_bank_error));
            bankInput.requestFocus();
        } else {
            String bankName = bankInput.getText().toString().trim();
            Boolean isValidBank = false;
            // The bank name must equal a listed name exactly after trimming both. While bankList
            // is still empty, before or after a failed bank-list reply, every bank is rejected
            // here.
            ArrayList<BankItem> temp = bankList;
            for (int i = 0; i < temp.size(); i++) {
                if (temp.get(i).name.trim().equals(bankName))
                    isValidBank = true;
            }
            if (isValidBank == false) {
                isValid = false;
                bankInput.setError(getResources().getString(R.string.invalid_bank));
                bankInput.requestFocus();
            } else if (FormUtils.textEquals(aadhaarInput, "")) {
                isValid = false;
                aadhaarInput.setError(getResources().getString(R.string.aadhaar_number_error));
                aadhaarInput.requestFocus();
            } else if (aadhaarInput.getText().toString().trim().length() != 12) {
                isValid = false;
                aadhaarInput.setError(getResources().getString(R.string.invalid_aadhaar));
                aadhaarInput.requestFocus();
            } else if (FormUtils.textEquals(mobileInput, "")) {
                isValid = false;
                mobileInput.setError(getResources().getString(R.string.mobile_number_error));
                mobileInput.requestFocus();
            } else if (mobileInput.getText().toString().trim().length() != 10 || AppUtils.isValidMobile(mobileInput.getText().toString().trim()) == false) {
                isValid = false;
                mobileInput.setError(getResources().getString(R.string.invalid_mobile_number));
                mobileInput.requestFocus();
            } else if ((serviceType.compareTo(WITHDRAWAL) == 0 || serviceType.compareTo(CASH_DEPOSIT) == 0 || serviceType.compareTo(BALANCE_PAYMENT) == 0) && amount <= 0) {
                isValid = false;
                amountInput.setError(getResources().getString(R.string.invalid_amount));
                amountInput.requestFocus();
            } else if (deviceChips.getCheckedChipId() == -1) {
                isValid = false;
                AppUtils.showMessage(this, getResources().getString(R.string.select_device));
            }
        }
        if (isValid == true) {
            String rdservice = getRdServicePackage(deviceChips.getCheckedChipId());
            // If the service app is not installed, the user is sent to its store page rather than
            // to INFO.
            boolean appinstallordisabled = AppUtils.isAppInstalled(this, rdservice);
            if (appinstallordisabled) {
                try {
                    Intent intent2 = new Intent();
                    intent2.setAction("in.gov.uidai.rdservice.fp.INFO");
                    intent2.setPackage(rdservice);
                    // Request code 0 brings the device info back to onActivityResult, which then
                    // starts the capture.
                    startActivityForResult(intent2, 0);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    AppUtils.showMessage(this, getResources().getString(R.string.no_rdservice));
                }
            } else {
                openPlayStore(rdservice);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2new_aeps);

        // Both lists start empty so that validation and the chip rebuild can iterate before the
        // bank list arrives.
        bankList = new ArrayList();
        popularBanks = new ArrayList();

        supportActionBar().setTitleRes(R.string.title_aeps);
        supportActionBar().setupToolbar();
        supportActionBar().setHomeEnabled(true);
        bankInput = findViewById(R.id.edit_bank);
        mobileInput = findViewById(R.id.edit_mobile);
        aadhaarInput = findViewById(R.id.edit_aadhaar);
        submitButton = findViewById(R.id.button_submit);
        optionsLayout = findViewById(R.id.layout_options);

        amountInput = findViewById(R.id.edit_amount);
        deviceChips = findViewById(R.id.chip_group_device);
        transactionChips = findViewById(R.id.chip_group_services);
        popularBankChips = findViewById(R.id.chip_group_popular_banks);

        infoButton = findViewById(R.id.button_info);
        refreshButton = findViewById(R.id.button_refresh);
        ImageView backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(new PayClickListener(this, 0));

        refreshButton.setOnClickListener(new PayClickListener(this, 1));
        infoButton.setOnClickListener(new PayClickListener(this, 2));

        Intent intent = getIntent();
        // Without "AEPSService", serviceType stays NONE and no prefill is done.
        if (intent.hasExtra("AEPSService")) {
            serviceType = intent.getIntExtra("AEPSService", NONE);
            if (serviceType.compareTo(1) == 0) {
                supportActionBar().setTitleRes(R.string.balance_inquiry_title);
                // Balance inquiry and mini statement hide optionsLayout, since those services send
                // an amount of "0".
                optionsLayout.setVisibility(View.GONE);
            } else if (serviceType.compareTo(2) == 0) {
                supportActionBar().setTitleRes(R.string.mini_statement_title);
                optionsLayout.setVisibility(View.GONE);
            } else if (serviceType.compareTo(3) == 0) {
                supportActionBar().setTitleRes(R.string.txn_withdrawal);
            } else if (serviceType.compareTo(5) == 0) {
                supportActionBar().setTitleRes(R.string.txn_cash_deposite);
            } else if (serviceType.compareTo(4) == 0) {
                supportActionBar().setTitleRes(R.string.balance_payment);
            }

            // Aadhaar and mobile are prefilled only when both extras are present. These are the
            // same extra names the mini-statement branch of onResponse puts on its intent.
            if (intent.hasExtra("aadhaar_number") && intent.hasExtra("mobile_number")) {
                String aadhaarNumber = intent.getStringExtra("aadhaar_number");
                String mobileNumber = intent.getStringExtra("mobile_number");
                aadhaarInput.setText(aadhaarNumber);
                mobileInput.setText(mobileNumber);
            }

            if (intent.hasExtra("instant_pay_bank")) {
                // The bank extra sets selectedBank and the field text together, as the picker
                // result does, so validation can match the name against bankList.
                BankItem bankItem = (BankItem) intent.getSerializableExtra("instant_pay_bank");
                selectedBank = bankItem;
                bankInput.setText(bankItem.name);
            }
        }

        ViewUtils.applyButtonStyle(submitButton);

        // Set before the task starts so the reply is handled by the bank-list branch of
        // onResponse.
        requestType = REQUEST_BANK_LIST;
        new ApiRequestTask(this, this, ApiUrls.aepsBankList, new HashMap<String, String>(), this, true).start();

        // The chip, touch and click handlers are separate listener classes, and each is told apart
        // by the integer it receives.
        deviceChips.setOnCheckedChangeListener(new TypedHolder((Object) this, 22));
        transactionChips.setOnCheckedChangeListener(new DispatchHolder(this, 25));
        popularBankChips.setOnCheckedChangeListener(new ChipCheckListener(this, 22));
        aadhaarInput.setOnTouchListener(new RechargeTouchListener(this, 3));
        bankInput.setOnClickListener(new PayClickListener(this, 3));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 6874 is answered here. When the first permission is granted, BarcodeScanner
        // is started with request code 3, and its result fills aadhaarInput in onActivityResult.
        if (requestCode == 6874) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(this, BarcodeScanner.class), 3);
            } else {
                AppUtils.showMessage(this, getResources().getString(R.string.permission_denied));
            }
        }
    }

    @Override
    public final void onResponse(String data, boolean responseFromCache) {
        if (responseFromCache)
            return;

        if (requestType.compareTo(REQUEST_BANK_LIST) == 0) {
            // The lists are replaced before parsing. A failed or non-"1" reply therefore leaves
            // them empty, which clears the popular chips and makes every bank fail validation.
            bankList = new ArrayList();
            popularBanks = new ArrayList();

            try {
                JSONObject response = new JSONObject(data);
                if (response.getString("status").equals("1")) {
                    JSONArray bankListData = response.getJSONArray("data");

                    for (int i = 0; i < bankListData.length(); i++) {
                        JSONObject item = bankListData.getJSONObject(i);
                        String name = item.getString("name");
                        String iin = item.getString("iin");
                        BankItem bankItem = new BankItem();
                        bankItem.name = name;
                        bankItem.iin = iin;
                        bankList.add(bankItem);
                        // Popular banks are picked by a case-insensitive exact name match, so a
                        // name with extra words is not picked.
                        if (name.equalsIgnoreCase("STATE BANK OF INDIA") || name.equalsIgnoreCase("ICICI Bank") ||
                                name.equalsIgnoreCase("AXIS BANK")) {
                            popularBanks.add(bankItem);
                        }
                    }
                } else {
                    AppUtils.showMessage(this, response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The chips are rebuilt even after a parse failure. Each chip shows only the bank
            // name.
            ArrayList<BankItem> temp = popularBanks;
            popularBankChips.removeAllViews();
            for (int i = 0; i < temp.size(); i++) {
                Chip chip = (Chip) LayoutInflater.from(this).inflate(R.layout.layout_bank_chip, null);
                String bankName = temp.get(i).name;
                chip.setText(bankName);
                popularBankChips.addView(chip);
            }
        } else if (requestType.compareTo(REQUEST_TRANSACTION) == 0) {
            // Balance inquiry: with status "1", "account_balance" is required; if it is missing,
            // the exception is printed and no dialog is shown.
            if (serviceType.compareTo(1) == 0) {
                try {
                    JSONObject transactionStatus = new JSONObject(data);
                    if (transactionStatus.getString("status").equals("1")) {
                        String accountBalance = transactionStatus.getString("account_balance");
                        String bankReference = transactionStatus.has("bank_reference") ? transactionStatus.getString("bank_reference") : "";
                        DialogBuilder dialogBuilderTransactionDetails = new DialogBuilder(this);
                        View alert_success = LayoutInflater.from(this).inflate(R.layout.alert_balance_enquiry_aeps, null);
                        TextView textAccountBalance = alert_success.findViewById(R.id.text_balance);
                        Button buttonOk = alert_success.findViewById(R.id.button_ok);
                        Button buttonPrint = alert_success.findViewById(R.id.button_print);
                        TextView textBank = alert_success.findViewById(R.id.text_bank);
                        TextView textBankRef = alert_success.findViewById(R.id.text_bank_ref);
                        textAccountBalance.setText(accountBalance);
                        textBankRef.setText(bankReference);
                        textBank.setText(bankInput.getText().toString().trim());
                        DialogParams dialogParams = (DialogParams) dialogBuilderTransactionDetails.params;
                        dialogParams.cancelable = false;
                        dialogParams.view = alert_success;
                        AlertDialog dialog = dialogBuilderTransactionDetails.create();
                        //noinspection ConstantConditions
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // OK and Print both use DialogDismissListener with the same dialog, told
                        // apart by the flag 1 or 0.
                        buttonOk.setOnClickListener(new DialogDismissListener(this, dialog, 1));
                        buttonPrint.setOnClickListener(new DialogDismissListener(this, dialog, 0));
                    } else {
                        // Any status other than "1" requires a "message" field. Without it the
                        // exception is caught and no error dialog appears.
                        String errorMessage = transactionStatus.getString("message");
                        Boolean forceLogout = false;
                        if (transactionStatus.has("login_status") && transactionStatus.getString("login_status").equals("2")) {
                            forceLogout = true;
                        }
                        showErrorDialog(errorMessage, forceLogout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (serviceType.compareTo(2) == 0) {
                try {
                    JSONObject transactionStatus = new JSONObject(data);
                    if (transactionStatus.getString("status").equals("1")) {
                        String accountBalance = transactionStatus.getString("account_balance");
                        String bankRef = transactionStatus.has("bank_reference") ? transactionStatus.getString("bank_reference") : "";
                        JSONArray miniStatementData = transactionStatus.getJSONArray("statement");
                        ArrayList<StatementGroup> miniStatements = new ArrayList();
                        for (int i = 0; i < miniStatementData.length(); i++) {
                            JSONObject item = miniStatementData.getJSONObject(i);
                            String date = item.getString("date");
                            String txnType = item.getString("txnType");
                            String amount = item.getString("amount");
                            String narration = item.getString("narration");
                            StatementEntry statementEntry = new StatementEntry();
                            statementEntry.txnType = txnType;
                            statementEntry.amount = amount;
                            statementEntry.narration = narration;
                            Boolean groupAlreadyExists = false;
                            for (StatementGroup c : miniStatements) {
                                if (c.date.equals(date)) {
                                    groupAlreadyExists = true;
                                    break;
                                }
                            }
                            if (groupAlreadyExists) {
                                // The matching group's own entries list is appended to. The
                                // reassignment and set store the same objects back, so they leave
                                // the result unchanged.
                                for (int j = 0; j < miniStatements.size(); j++) {
                                    StatementGroup item2 = miniStatements.get(j);
                                    if (item2.date.equals(date)) {
                                        ArrayList<StatementEntry> entries = item2.entries;
                                        entries.add(statementEntry);
                                        item2.entries = entries;
                                        miniStatements.set(j, item2);
                                        break;
                                    }
                                }
                            } else {
                                ArrayList<StatementEntry> entries = new ArrayList();
                                entries.add(statementEntry);
                                StatementGroup statementGroup = new StatementGroup();
                                statementGroup.date = date;
                                statementGroup.entries = entries;
                                miniStatements.add(statementGroup);
                            }
                        }
                        // The statement screen gets the balance, the groups, the form values and
                        // the bank reference, and this screen finishes, so back does not return to
                        // it.
                        Intent intent = new Intent(this, Pay2NewViewStatement.class);
                        intent.putExtra("balance", accountBalance);
                        intent.putExtra("mini_statement", miniStatements);
                        intent.putExtra("aadhaar_number", aadhaarInput.getText().toString().trim());
                        intent.putExtra("mobile_number", mobileInput.getText().toString().trim());
                        intent.putExtra("instant_pay_bank", selectedBank);
                        intent.putExtra("reference_no", bankRef);
                        startActivity(intent);
                        finish();
                    } else {
                        String errorMessage = transactionStatus.getString("message");
                        Boolean forceLogout = false;
                        if (transactionStatus.has("login_status") && transactionStatus.getString("login_status").equals("2")) {
                            forceLogout = true;
                        }
                        showErrorDialog(errorMessage, forceLogout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (serviceType.compareTo(3) == 0) {
                // Withdrawal and cash deposit share showTransactionResult, which picks the title
                // from serviceType.
                showTransactionResult(data);
            } else if (serviceType.compareTo(5) == 0) {
                showTransactionResult(data);
            } else if (serviceType.compareTo(4) == 0) {
                try {
                    JSONObject transactionStatus = new JSONObject(data);

                    String status = transactionStatus.getString("status");
                    String amount = transactionStatus.has("amount") ? transactionStatus.getString("amount") : "";
                    String bankReference = transactionStatus.has("bank_reference") ? transactionStatus.getString("bank_reference") : "";
                    String transactionId = transactionStatus.has("txn_id") ? transactionStatus.getString("txn_id") : "";
                    String accountBalance = transactionStatus.has("account_balance") ? transactionStatus.getString("account_balance") : "0.00";
                    String message = transactionStatus.has("message") ? transactionStatus.getString("message") : "";

                    DialogBuilder dialogBuilderTransactionDetails = new DialogBuilder(this);
                    View alert_success = LayoutInflater.from(this).inflate(R.layout.alert_transaction_details_payment, null);
                    FloatingActionButton imageStatus = alert_success.findViewById(R.id.image_status);
                    TextView textAmount = alert_success.findViewById(R.id.text_amount);
                    TextView textBankRef = alert_success.findViewById(R.id.text_bank_ref);
                    TextView textTxnId = alert_success.findViewById(R.id.text_txn_id);
                    TextView textStatus = alert_success.findViewById(R.id.text_status);
                    Button buttonOk = alert_success.findViewById(R.id.button_ok);
                    TextView textAccountBalance = alert_success.findViewById(R.id.text_account_balance);
                    TextView textMessage = alert_success.findViewById(R.id.text_transaction_message);
                    TextView textBank = alert_success.findViewById(R.id.text_bank);

                    textAmount.setText(amount);
                    textBankRef.setText(bankReference);
                    textTxnId.setText(transactionId);
                    textAccountBalance.setText(accountBalance);
                    textMessage.setText(message);
                    textBank.setText(bankInput.getText().toString().trim());
                    if (status.equals("1")) {
                        imageStatus.setImageResource(R.drawable.ic_dialog_check);
                        textStatus.setText(R.string.status_success);
                        textStatus.setTextColor(ContextUtils.getColor(this, R.color.green));
                    } else if (status.equals("2")) {
                        imageStatus.setImageResource(R.drawable.ic_dialog_cross);
                        textStatus.setText(R.string.status_failure);
                        textStatus.setTextColor(ContextUtils.getColor(this, android.R.color.holo_red_dark));
                    } else if (status.equals("3")) {
                        imageStatus.setImageResource(R.drawable.ic_clock);
                        textStatus.setText(R.string.status_pending);
                        textStatus.setTextColor(ContextUtils.getColor(this, R.color.orange));
                    }

                    DialogParams dialogParams = (DialogParams) dialogBuilderTransactionDetails.params;
                    dialogParams.cancelable = false;
                    dialogParams.view = alert_success;
                    AlertDialog dialogTransactionDetails = dialogBuilderTransactionDetails.create();
                    //noinspection ConstantConditions
                    dialogTransactionDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    try {
                        dialogTransactionDetails.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Boolean forceLogout = false;
                    // As in the other dialogs, a "login_status" of "2" makes the OK handler
                    // receive forceLogout as true.
                    if (transactionStatus.has("login_status") && transactionStatus.getString("login_status").equals("2")) {
                        forceLogout = true;
                    }
                    buttonOk.setOnClickListener(new DialogActionListener(this, dialogTransactionDetails, status, forceLogout, 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
