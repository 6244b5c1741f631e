/*
 * Runs an Aadhaar biometric KYC through an external RD service app that the user picks with a
 * chip. onLoginClick checks that a chip is selected and its app is installed, opening the app's
 * store page otherwise, then starts the INFO action with request code 0. onActivityResult handles
 * code 0 by reading the device info and starting the CAPTURE action with request code 1. It
 * handles code 1 by packing the captured fields into JSON and posting them with location, Aadhaar
 * number and referenceKey. The device info from INFO is passed into the reading of the capture, so
 * INFO has to run first, and onResponse closes the screen with RESULT_OK on status 1.
 */
package com.zalneren.banking.aeps.pay2new;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalneren.banking.MoneyTransferAEPS;
import com.zalneren.banking.R;
import com.google.android.material.chip.ChipGroup;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DeviceInfo;
import unnamed.PidOptions;
import unnamed.ParcelWriter;
import unnamed.BiometricCapture;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

public class Pay2NewBiometricKyc extends BaseActivity implements ApiResponseListener {

    public Button proceedButton;
    public ChipGroup deviceChipGroup;
    /**
     * Both come from the launching intent: referenceKey is sent with the KYC request and
     * pidOptionWadh goes into the capture options.
     */
    public String referenceKey, pidOptionWadh;
    /**
     * Device info read from the INFO reply and kept for reading the CAPTURE reply.
     */
    public DeviceInfo pidData;
    /**
     * Starts at 0 and is set to kycRequestCode just before the KYC request, so onResponse can tell
     * that reply apart. It tags API replies and is separate from the 0 and 1 activity request
     * codes.
     */
    public Integer pendingRequestCode = 0;
    public final Integer kycRequestCode = 1;

    @Override
    public final boolean navigateBack() {
        onBackPressed();
        return super.navigateBack();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the INFO reply from the app started in onLoginClick.
        if (requestCode == 0) {
            try {
                pidData = ParcelWriter.readDeviceInfo(this, data);
                if (pidData != null) {
                    PidOptions.fingerCount = "1";
                    PidOptions.irisCount = "0";
                    PidOptions.dataFormat = "0";
                    PidOptions.fingerType = "1";
                    PidOptions.timeout = "15000";
                    PidOptions.wadh = pidOptionWadh;
                    PidOptions.environment = "P";
                    PidOptions.prepare();
                    // The capture options are this fixed XML with pidOptionWadh pasted into the
                    // wadh attribute; a null pidOptionWadh is written as the text null.
                    String pidOptions = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\" wadh=\""
                            + pidOptionWadh + "\"  /></PidOptions>";
                    if (!pidOptions.isEmpty()) {
                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.putExtra("PID_OPTIONS", pidOptions);
                        // The capture goes to the same package as the INFO request, looked up
                        // again from the chip that is still checked.
                        String packageName = getRdServicePackage(deviceChipGroup.getCheckedChipId());
                        intent.setPackage(packageName);
                        startActivityForResult(intent, 1);
                    }
                }
            } catch (Exception e) {
                // Any failure in this branch, including ActivityNotFoundException when the package
                // has no CAPTURE activity, ends in the fp_app_failed toast.
                e.printStackTrace();
                String message = this.getResources().getString(R.string.fp_app_failed);
                AppUtils.showToast(this, message);
            }
        } else if (requestCode == 1) {
            try {
                // Request code 1 is the CAPTURE reply, read with the device info kept from the
                // INFO step.
                BiometricCapture pidDataResult = ParcelWriter.readPidData(this, data, pidData);
                String biometricData = pidDataResult != null ? pidDataResult.dc : null;
                // A null or empty dc means there is no usable capture, so the flow stops with a
                // device connection toast.
                if (biometricData == null || biometricData.equals("")) {
                    String message = this.getResources().getString(R.string.device_connection_failure);
                    AppUtils.showToast(this, message);
                    return;
                }
                // Plays the default notification sound once a capture is read; getRingtone can
                // return null, hence the check.
                final Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                final Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                if (r != null) {
                    r.play();
                }
                Boolean connected = AppUtils.isOnline();
                // When offline nothing is sent, and the user can start the capture again.
                if (connected) {
                    JSONObject biometricPayload;
                    HashMap<String, String> kycRequestParameters = new HashMap<>();
                    // Location and Aadhaar number come from static AppUtils state, which has to be
                    // filled before this screen captures.
                    kycRequestParameters.put("latitude", AppUtils.encode(AppUtils.formatCoordinate(AppUtils.latitude)));
                    kycRequestParameters.put("longitude", AppUtils.encode(AppUtils.formatCoordinate(AppUtils.longitude)));
                    kycRequestParameters.put("aadhaar_number", AppUtils.encode(AppUtils.userProfile.aadhaarNumber));
                    kycRequestParameters.put("referenceKey", AppUtils.encode(referenceKey));
                    // Each capture field is copied under its own key; JSONObject.put with a null
                    // value removes the key, so ts never appears in the payload.
                    biometricPayload = new JSONObject();
                    biometricPayload.put("dc", pidDataResult.dc);
                    biometricPayload.put("ci", pidDataResult.ci);
                    biometricPayload.put("hmac", pidDataResult.hmac);
                    biometricPayload.put("dpId", pidDataResult.dpId);
                    biometricPayload.put("mc", pidDataResult.mc);
                    biometricPayload.put("pidDataType", pidDataResult.pidDataType);
                    biometricPayload.put("rdsId", pidDataResult.rdsId);
                    biometricPayload.put("sessionKey", pidDataResult.sessionKey);
                    biometricPayload.put("mi", pidDataResult.mi);
                    biometricPayload.put("errInfo", pidDataResult.errInfo);
                    biometricPayload.put("errCode", pidDataResult.errCode);
                    biometricPayload.put("fCount", pidDataResult.fCount);
                    biometricPayload.put("fType", pidDataResult.fType);
                    biometricPayload.put("iCount", pidDataResult.iCount);
                    biometricPayload.put("iType", pidDataResult.iType);
                    biometricPayload.put("pCount", pidDataResult.pCount);
                    biometricPayload.put("pType", pidDataResult.pType);
                    biometricPayload.put("srno", pidDataResult.srno);
                    biometricPayload.put("sysid", pidDataResult.sysid);
                    biometricPayload.put("ts", null);
                    biometricPayload.put("pidData", pidDataResult.pidData);
                    biometricPayload.put("qScore", pidDataResult.qScore);
                    biometricPayload.put("nmPoint", pidDataResult.nmPoint);
                    biometricPayload.put("rdsVer", pidDataResult.rdsVer);
                    // The whole JSON payload travels as one encoded biometricData parameter.
                    kycRequestParameters.put("biometricData", AppUtils.encode(biometricPayload.toString()));
                    // Set before execute so the reply is recognised in onResponse.
                    pendingRequestCode = kycRequestCode;
                    ApiRequestTask biometricKycRequestTask = new ApiRequestTask(Pay2NewBiometricKyc.this, Pay2NewBiometricKyc.this, ApiUrls.biometricKycUrl, kycRequestParameters, Pay2NewBiometricKyc.this, true);
                    biometricKycRequestTask.execute();
                } else {
                    String message = this.getResources().getString(R.string.nointernet_expt_message);
                    AppUtils.showToast(this, message);
                }
            } catch (Exception e) {
                // Failures in this branch are only logged and show no message to the user.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_pay_to_new_kyc_biometric);
        getTitleBar().setTitleText(R.string.aadhaar_kyc);
        getTitleBar().show();
        getTitleBar().setBackEnabled(true);
        proceedButton = findViewById(R.id.proceedButton);
        deviceChipGroup = findViewById(R.id.deviceChipGroup);
        Intent intent = getIntent();
        if (intent.hasExtra("referenceKey")) {
            referenceKey = intent.getStringExtra("referenceKey");
        }
        if (intent.hasExtra("pidOptionWadh")) {
            pidOptionWadh = intent.getStringExtra("pidOptionWadh");
        }
        ViewUtils.styleViews(proceedButton);
    }

    // Maps the selected device chip to the package of its RD service app.
    public static String getRdServicePackage(int selectedChipId) {
        // An id that matches none of the four chips, such as -1 when nothing is checked, yields
        // the empty string.
        String packageName = "";
        if (selectedChipId == R.id.mantraChipButton) {
            packageName = "com.mantra.mfs110.rdservice";
        } else if (selectedChipId == R.id.morphoChipButton) {
            packageName = "com.idemia.l1rdservice";
        } else if (selectedChipId == R.id.startekChipButton) {
            packageName = "in.co.precisionit.innaitaadhaar";
        } else if (selectedChipId == R.id.secugenChipButton) {
            packageName = "com.acpl.registersdk_l1";
        }
        return packageName;
    }

    public void onLoginClick(View view) {
        Boolean isFormValid = true;
        // -1 is what ChipGroup reports when no chip is checked.
        if (deviceChipGroup.getCheckedChipId() == -1) {
            isFormValid = false;
            String message = this.getResources().getString(R.string.device_select_failure);
            AppUtils.showToast(this, message);
        }
        if (isFormValid) {
            String packageName = getRdServicePackage(deviceChipGroup.getCheckedChipId());
            boolean isInstalled = AppUtils.isAppInstalled(this, packageName);
            if (isInstalled) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("in.gov.uidai.rdservice.fp.INFO");
                    intent.setPackage(packageName);
                    // Request code 0 routes the INFO result to the first branch of
                    // onActivityResult.
                    startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException e1) {
                    e1.printStackTrace();
                    String message = this.getResources().getString(R.string.fp_app_failed);
                    AppUtils.showToast(this, message);
                }
            } else {
                // When the app is missing, its store listing is opened by package id, and the flow
                // waits until the user comes back and taps again.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                startActivity(intent);
            }
        }
    }

    @Override
    public final void onResponse(String response, boolean hasError) {
        if (!hasError) {
            // Only replies to the KYC request are handled; while pendingRequestCode is still 0 a
            // reply is ignored.
            if (pendingRequestCode.compareTo(kycRequestCode) == 0) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    String status = jsonResponse.getString("status");
                    // message is read before status is checked, so a reply without it throws, is
                    // only logged and shows no toast.
                    String message = jsonResponse.getString("message");
                    if (status.equals("1")) {
                        AppUtils.showToast(Pay2NewBiometricKyc.this, message);
                        // On success the caller gets RESULT_OK with an intent naming
                        // MoneyTransferAEPS and this screen closes; on failure it stays open for
                        // another try.
                        setResult(RESULT_OK, new Intent(Pay2NewBiometricKyc.this, MoneyTransferAEPS.class));
                        finish();
                    } else {
                        AppUtils.showToast(Pay2NewBiometricKyc.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
