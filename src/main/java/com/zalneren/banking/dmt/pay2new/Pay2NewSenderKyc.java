/*
 * Runs a sender KYC by fingerprint. The user picks an RD service chip and taps submit, which sends
 * that service an info intent. Its result starts a capture intent to the same package, and the
 * capture result is packed into encrypted parameters and posted to the sender KYC endpoint.
 * onActivityResult tells the two device round-trips apart by request codes 0 and 1, and keeps the
 * device info from the first in deviceRequest so the second can be parsed. requestState marks the
 * pending API call, so onResponse acts only on the KYC reply; on success it returns RESULT_OK to
 * the caller and closes.
 */
package com.zalneren.banking.dmt.pay2new;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BiometricCapture;
import unnamed.DeviceInfo;
import unnamed.ParcelWriter;
import unnamed.PidOptions;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

public class Pay2NewSenderKyc extends BaseActivity implements ApiResponseListener {
    public Button submitButton;
    public ChipGroup rdServiceChips;
    /**
     * Device info parsed from the info intent's result; it must be set before the capture result
     * arrives, because parseCaptureResult receives it.
     */
    public DeviceInfo deviceRequest;
    /**
     * WADH value taken from the pidwadh extra in onCreate and inserted into the PID options XML;
     * it stays null if the extra is absent.
     */
    public String pidWadh;
    public TextInputEditText mobileInput, referenceKeyInput;
    /**
     * Set to stepSenderKyc just before the KYC request is sent; onResponse ignores replies while
     * it holds any other value, such as the initial 0.
     */
    public Integer requestState = 0;
    public final Integer stepSenderKyc = 1;

    /**
     * Maps the checked chip id to the package that both the info and capture intents are addressed
     * to; four chips are known, and any other id, including -1 for no selection, yields an empty
     * string.
     */
    public static String getRdServicePackage(int id) {
        if (id == R.id.chipMorpho) return "com.mantra.mfs110.rdservice";
        if (id == R.id.chipStartek) return "com.idemia.l1rdservice";
        if (id == R.id.chipSecugen) return "in.co.precisionit.innaitaadhaar";
        if (id == R.id.chipLenovo) return "com.acpl.registersdk_l1";
        return "";
    }

    @Override
    public final boolean handleBackPress() {
        onBackPressed();
        return super.handleBackPress();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // 0: RD service info result, 1: fingerprint capture result
            if (requestCode == 0) {
                // A null device request stops the flow here without a message, and no capture is
                // launched.
                deviceRequest = ParcelWriter.createDeviceRequest(this, data);
                if (deviceRequest != null) {
                    String wadh = pidWadh;
                    // The static PidOptions fields are set for one fingerprint, no iris or face, a
                    // 15000 ms timeout and env P; the XML sent to the device is the literal string
                    // below, which carries the same values plus the WADH.
                    PidOptions.fingerCount = "1";
                    PidOptions.irisCount = "0";
                    PidOptions.faceCount = "0";
                    PidOptions.pidType = "1";
                    PidOptions.timeout = "15000";
                    PidOptions.wadh = wadh;
                    PidOptions.environment = "P";
                    PidOptions.build();
                    String paidWise = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\" wadh=\""
                            + wadh + "\"  /></PidOptions>";
                    if (!paidWise.isEmpty()) {
                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.putExtra("PID_OPTIONS", paidWise);
                        // The package is read from the chips again, so the capture goes to the
                        // same service as the info request only if the selection has not changed
                        // in between.
                        intent.setPackage(getRdServicePackage(rdServiceChips.getCheckedChipId()));
                        startActivityForResult(intent, 1);
                    }
                }
            } else if (requestCode == 1) {
                BiometricCapture parseCaptureResult = ParcelWriter.parseCaptureResult(this, data, deviceRequest);
                if (parseCaptureResult != null) {
                    // A non-empty dc counts as a successful capture; a null result or an empty dc
                    // falls through to the finger_not_detected toast.
                    if (parseCaptureResult.dc != null && !parseCaptureResult.dc.equals("")) {
                        try {
                            // The notification sound is best effort: any failure to play it is
                            // swallowed, so the request is still sent.
                            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            RingtoneManager.getRingtone(getApplicationContext(), defaultUri).play();
                        } catch (Exception ignored) {
                        }
                        // Coordinates are formatted with exactly four decimals and a US dot
                        // separator, so 12.97 becomes 12.9700; a value that fails to parse,
                        // including null, stays 0.0 and is sent as 0.0000.
                        DecimalFormat decimalFormat = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));
                        decimalFormat.setMinimumFractionDigits(4);
                        decimalFormat.setMaximumFractionDigits(4);
                        HashMap<String, String> params = new HashMap<>();
                        double longitude = 0.0, latitude = 0.0;
                        try {
                            latitude = Double.parseDouble(AppUtils.latitude);
                        } catch (Exception ignored) {
                        }
                        try {
                            longitude = Double.parseDouble(AppUtils.longitude);
                        } catch (Exception ignored) {
                        }
                        // Each parameter value is encrypted on its own with AppUtils.encryptAes
                        // before sending.
                        params.put("latitude", AppUtils.encryptAes(decimalFormat.format(latitude)));
                        params.put("longitude", AppUtils.encryptAes(decimalFormat.format(longitude)));
                        params.put("mobile", AppUtils.encryptAes(mobileInput.getText().toString().trim()));
                        params.put("referenceKey", AppUtils.encryptAes(referenceKeyInput.getText().toString().trim()));
                        // The capture fields are gathered into one JSON object, which is
                        // serialized and encrypted as the single biometricData parameter.
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("dc", parseCaptureResult.dc);
                        jSONObject.put("ci", parseCaptureResult.ci);
                        jSONObject.put("hmac", parseCaptureResult.hmac);
                        jSONObject.put("dpId", parseCaptureResult.dpId);
                        jSONObject.put("mc", parseCaptureResult.mc);
                        jSONObject.put("Skey", parseCaptureResult.skey);
                        jSONObject.put("mi", parseCaptureResult.mi);
                        jSONObject.put("rdsId", parseCaptureResult.rdsId);
                        jSONObject.put("srno", parseCaptureResult.srno);
                        jSONObject.put("ts", null);
                        jSONObject.put("pidData", parseCaptureResult.pidData);
                        jSONObject.put("rdsVer", parseCaptureResult.rdsVer);
                        params.put("biometricData", AppUtils.encryptAes(jSONObject.toString()));
                        // The state must be set before execute so that onResponse recognises the
                        // reply as the KYC result.
                        this.requestState = this.stepSenderKyc;
                        new ApiRequestTask(this, this, ApiUrls.SENDER_KYC_URL, params, this, true).execute();
                        // Returning here skips the finger_not_detected toast below.
                        return;
                    }
                }
                AppUtils.showToast(this, getResources().getString(R.string.finger_not_detected));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            AppUtils.showToast(this, getResources().getString(R.string.rd_service_error));
        }
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pay2new_sender_kyc);
        getSupportActionBar().setTitle(R.string.sender_kyc);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        submitButton = findViewById(R.id.submit_button);
        rdServiceChips = findViewById(R.id.rd_service_chips);

        mobileInput = findViewById(R.id.mobile_input);
        referenceKeyInput = findViewById(R.id.reference_key_input);

        // Extras prefill the mobile and reference key fields; the user can still edit them, and
        // the trimmed field text is what gets sent.
        Intent intent = getIntent();
        if (intent.hasExtra("mobileNumber")) {
            String mobileNumber = intent.getStringExtra("mobileNumber");
            mobileInput.setText(mobileNumber);
        }

        if (intent.hasExtra("referenceKey")) {
            String referenceKey = intent.getStringExtra("referenceKey");
            referenceKeyInput.setText(referenceKey);
        }

        if (intent.hasExtra("pidwadh")) {
            pidWadh = intent.getStringExtra("pidwadh");
        }

        ViewUtils.styleButtons(submitButton);
    }

    /**
     * Bound to the submit button. It checks the chip choice, then either starts the info request
     * with request code 0 or, if the package is not installed, opens that package's store page.
     */
    public void onLoginClick(View view) {
        Boolean chipSelected = true;
        if (rdServiceChips.getCheckedChipId() == -1) {
            chipSelected = false;
            AppUtils.showToast(this, getResources().getString(R.string.select_rd_service));
        }

        if (chipSelected) {
            String rdServicePackage = getRdServicePackage(rdServiceChips.getCheckedChipId());
            if (AppUtils.isPackageInstalled(this, rdServicePackage)) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("in.gov.uidai.rdservice.fp.INFO");
                    intent.setPackage(rdServicePackage);
                    startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    activityNotFoundException.printStackTrace();
                    AppUtils.showToast(this, getResources().getString(R.string.rd_service_error));
                }
            } else {
                // RD service app missing: open its Play Store page
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=".concat(rdServicePackage)));
                startActivity(intent);
            }
        }
    }

    @Override
    public final void onResponse(String str, boolean error) {
        // Replies flagged as errors, and replies for any other request state, are ignored without
        // feedback.
        if (!error && this.requestState.compareTo(Pay2NewSenderKyc.this.stepSenderKyc) == 0) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                String string = jSONObject.getString("status");
                String string2 = jSONObject.getString("message");
                // The status is compared as the string 1; any other value only shows the server
                // message and keeps the screen open.
                if (string.equals("1")) {
                    AppUtils.showToast(this, string2);
                    // The result intent names the registration screen class, and the caller
                    // receives it with RESULT_OK.
                    Intent intent = new Intent(this, Pay2NewDMTRemitterRegistration.class);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    AppUtils.showToast(this, string2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
