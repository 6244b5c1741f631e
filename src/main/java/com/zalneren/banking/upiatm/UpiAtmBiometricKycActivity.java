/*
 * Runs a fingerprint KYC capture through an external RD service app and submits the result to the
 * server. onLoginClick maps the selected chip to a package and sends an INFO intent under request
 * code 0, or opens the store listing when that package is not installed. The INFO reply is parsed
 * into captureResult and triggers a CAPTURE intent with PID options under request code 1. The
 * capture reply, parsed together with captureResult, is encrypted as biometricData with
 * coordinates and referenceKey and posted. A status "1" reply finishes with RESULT_OK for the
 * caller.
 */
package com.zalneren.banking.upiatm;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.zalneren.banking.R;
import com.google.android.material.chip.ChipGroup;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BiometricCapture;
import unnamed.DeviceInfo;
import unnamed.PidOptions;
import unnamed.ParcelWriter;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

/**
 * Biometric KYC for UPI ATM services. Captures a fingerprint through the
 * selected RD service and submits it together with the reference key.
 */
public class UpiAtmBiometricKycActivity extends BaseActivity implements ApiResponseListener {
    public ChipGroup deviceGroup;
    public Button continueButton;
    /**
     * Device info from the INFO step. It must be set before the request-code-1 reply arrives,
     * because capture parsing takes it as input.
     */
    public DeviceInfo captureResult;

    /**
     * Both values come from the launching intent, are normalised to "" in onCreate, and are used
     * in the capture options and the submit request.
     */
    public String referenceKey = "";
    public String pidOptionWadh = "";

    /**
     * requestState is set to STATE_SUBMIT only just before the submit request, so replies under
     * any other state are ignored.
     */
    public final Integer STATE_SUBMIT = Integer.valueOf(1);
    public Integer requestState = 0;

    // Maps the selected chip to its RD service package.
    public static String getDevicePackage(int checkedRadioId) {
        // Each of the four chips maps to a fixed package. Any other id, including -1 for no
        // selection, yields "".
        if (checkedRadioId == R.id.rbMantra) {
            return "com.mantra.mfs110.rdservice";
        } else if (checkedRadioId == R.id.rbMorpho) {
            return "com.idemia.l1rdservice";
        } else if (checkedRadioId == R.id.rbStartek) {
            return "in.co.precisionit.innaitaadhaar";
        } else if (checkedRadioId != R.id.rbTatvik) {
            return "";
        } else {
            return "com.acpl.registersdk_l1";
        }
    }

    // * ApiResponseListener - only STATE_SUBMIT result matters; on success
    // * tell the user and finish with RESULT_OK.
    @Override
    public final void onResponse(String resp, boolean isError) {
        if (!isError && this.requestState.compareTo(this.STATE_SUBMIT) == 0) {
            try {
                JSONObject jSONObject = new JSONObject(resp);
                String status = jSONObject.getString("status");
                String msg = jSONObject.optString("message");
                if (status.equals("1")) {
                    AppUtils.showToast(this, msg);
                    // -1 is RESULT_OK, which the calling screen checks before showing its ready
                    // layout.
                    setResult(-1);
                    finish();
                    return;
                }
                // Any non-"1" status keeps the screen open with the server message, so the user
                // can capture again.
                AppUtils.showToast(this, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // * onActivityResult requestCode=0 - we sent INFO, get the device
    // * info back. After that go straight to the CAPTURE intent.
    // * requestCode=1 - submit the captured data.
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 0) {
            try {
                // A null parse result stops the flow here, and no capture intent is sent.
                captureResult = ParcelWriter.parseDeviceInfo(this, intent);
                if (captureResult != null) {
                    String wadh = pidOptionWadh;
                    PidOptions.fCount = "1";
                    PidOptions.iCount = "0";
                    PidOptions.pCount = "0";
                    PidOptions.fTypeFlag = "1";
                    PidOptions.timeout = "15000";
                    PidOptions.wadh = wadh;
                    PidOptions.env = "P";
                    PidOptions.apply();
                    // Embeds the server-supplied wadh in the options string, which is passed as
                    // the PID_OPTIONS extra.
                    String pidOptions = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\" wadh=\"" + wadh + "\"  /></PidOptions>";
                    if (!pidOptions.isEmpty()) {
                        Intent captureIntent = new Intent();
                        captureIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        captureIntent.putExtra("PID_OPTIONS", pidOptions);
                        // The target package is read again from the currently checked chip.
                        captureIntent.setPackage(getDevicePackage(deviceGroup.getCheckedChipId()));
                        startActivityForResult(captureIntent, 1);
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (requestCode == 1) {
            try {
                // Both a null result and an empty dc count as a failed scan, and nothing is
                // submitted.
                BiometricCapture response = ParcelWriter.parseCaptureResponse(this, intent, captureResult);
                if (response == null) {
                    AppUtils.showToast(this, getResources().getString(R.string.scan_fail));
                    return;
                }
                if (response.dc == null || response.dc.equals("")) {
                    AppUtils.showToast(this, getResources().getString(R.string.scan_fail));
                    return;
                }
                // A notification sound confirms the scan. A missing default sound or ringtone is
                // skipped.
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = notification == null ? null : RingtoneManager.getRingtone(getApplicationContext(), notification);
                if (ringtone != null) {
                    ringtone.play();
                }
                // The location check comes after the sound, so a scan can succeed audibly yet
                // still not be submitted.
                if (!AppUtils.isValidCoordinates()) {
                    AppUtils.showToast(this, getResources().getString(R.string.lui_needlocation));
                    return;
                }
                HashMap<String, String> request = new HashMap();
                request.put("latitude", AppUtils.encryptAes(AppUtils.formatFourDecimals(AppUtils.latitude)));
                request.put("longitude", AppUtils.encryptAes(AppUtils.formatFourDecimals(AppUtils.longitude)));
                request.put("referenceKey", AppUtils.encryptAes(referenceKey));
                // * Pad iCount / pCount with "0" when null/empty.
                JSONObject biometricData = new JSONObject();
                biometricData.put("dc", response.dc);
                biometricData.put("ci", response.ci);
                biometricData.put("hmac", response.hmac);
                biometricData.put("dpId", response.dpId);
                biometricData.put("mc", response.mc);
                biometricData.put("pidDataType", response.pidDataType);
                biometricData.put("sessionKey", response.sessionKey);
                biometricData.put("mi", response.mi);
                biometricData.put("rdsId", response.rdsId);
                biometricData.put("errCode", response.errCode);
                biometricData.put("errInfo", response.errInfo);
                biometricData.put("fCount", response.fCount);
                biometricData.put("fType", response.fType);
                biometricData.put("iCount", (response.iCount == null || response.iCount.equals("")) ? "0" : response.iCount);
                biometricData.put("iType", response.iType);
                biometricData.put("nmPoints", response.nmPoints);
                biometricData.put("pCount", (response.pCount == null || response.pCount.equals("")) ? "0" : response.pCount);
                biometricData.put("pType", response.pType);
                biometricData.put("pidData", response.pidData);
                biometricData.put("qScore", response.qScore);
                biometricData.put("rdsVer", response.rdsVer);
                biometricData.put("srno", response.srno);
                // The whole biometric JSON is encrypted as a single request field alongside the
                // encrypted coordinates and reference key.
                request.put("biometricData", AppUtils.encryptAes(biometricData.toString()));
                // The state is set before sending so onResponse acts on this submit reply.
                requestState = STATE_SUBMIT;
                new ApiRequestTask(this, this, ApiUrls.UPI_ATM_BIOMETRIC_KYC, request, this, true).execute();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the KYC screen out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_upi_atm_biometric_kyc);
        toolbar().setTitle(R.string.txt_biometric_verification);
        toolbar().setupDefaults();
        toolbar().setHomeEnabled(true);
        continueButton = findViewById(R.id.upi_btn_continue);
        deviceGroup = findViewById(R.id.upi_chip_device_group);
        Intent intent = getIntent();
        if (intent.hasExtra("referenceKey")) {
            referenceKey = intent.getStringExtra("referenceKey");
        }
        if (intent.hasExtra("pidOptionWadh")) {
            pidOptionWadh = intent.getStringExtra("pidOptionWadh");
        }
        // getStringExtra can return null even when the key exists, so both fields are normalised
        // to "".
        if (referenceKey == null) {
            referenceKey = "";
        }
        if (pidOptionWadh == null) {
            pidOptionWadh = "";
        }
        ViewUtils.applyStyle(continueButton);
    }

    // Look up the chosen device package; if not installed, send the user
    // to the Play Store listing instead of firing a doomed intent.
    public void onLoginClick(View view) {
        Boolean isOk = true;
        // ChipGroup reports -1 when no chip is checked.
        if (deviceGroup.getCheckedChipId() == -1) {
            AppUtils.showToast(this, getResources().getString(R.string.txt_select_device));
            isOk = false;
        }
        if (isOk) {
            String deviceType = getDevicePackage(deviceGroup.getCheckedChipId());
            // An installed package gets the INFO intent under request code 0. A package with no
            // matching activity raises ActivityNotFoundException, which shows the solution toast
            // instead.
            if (AppUtils.isPackageInstalled(this, deviceType)) {
                try {
                    Intent infoIntent = new Intent();
                    infoIntent.setAction("in.gov.uidai.rdservice.fp.INFO");
                    infoIntent.setPackage(deviceType);
                    startActivityForResult(infoIntent, 0);
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    AppUtils.showToast(this, getResources().getString(R.string.error_solution));
                    return;
                }
            }
            // When the package is not installed, the store page for that package id is opened.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + deviceType));
            startActivity(intent);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
