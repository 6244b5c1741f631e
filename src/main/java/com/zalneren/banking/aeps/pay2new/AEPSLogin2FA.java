/*
 * Runs a two-factor biometric check for an AEPS transaction. The bank and the RD service package
 * both come from the launching intent. After the Aadhaar number is validated, the screen calls the
 * RD service for device info with request code 0, then for a fingerprint capture with request code
 * 1. It then posts the encrypted capture, Aadhaar number, location and bank IIN to the biometric
 * endpoint with type TXN_AUTH. A success reply is shown in a non-cancelable dialog, and any other
 * status is shown as a toast.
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

import com.zalneren.banking.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BankItem;
import unnamed.BaseActivity;
import unnamed.BiometricCapture;
import unnamed.DateUtils;
import unnamed.DeviceInfo;
import unnamed.DialogActionListener;
import unnamed.DialogBuilder;
import unnamed.DialogDismissListener;
import unnamed.DialogParams;
import unnamed.PidOptions;
import unnamed.ParcelWriter;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

public class AEPSLogin2FA extends BaseActivity implements ApiResponseListener {

  /**
   * This is the only server call on this screen, and onResponse handles a reply only when
   * requestState equals this value.
   */
  public final Integer STATE_AUTH = 1;
  public Integer requestState = 0;
  public TextInputEditText aadhaarInput;
  public Button submitButton;
  public DeviceInfo capturedDeviceData;
  public BankItem bankInfo = null;

  /**
   * Used as the target package for both the INFO and the CAPTURE intents. No install check is made
   * for it on this screen.
   */
  public String rdServicePackage = "";

  @Override
  public final boolean handleBackNavigation() {
    onBackPressed();
    return super.handleBackNavigation();
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);

    // Request code 0 is the INFO result. Its device data is kept for the capture step, and a
    // CAPTURE is sent to the package supplied by the launching intent.
    if (requestCode == 0) {
      try {
        capturedDeviceData = ParcelWriter.parseDeviceInfo(this, intent);
        // A null result means there is no usable device info, so the flow stops here without a
        // message.
        if (capturedDeviceData == null) return;

        PidOptions.fCount = "1";
        PidOptions.format = "0";
        PidOptions.iCount = "0";
        PidOptions.fType = "1";
        PidOptions.timeout = "15000";
        PidOptions.posh = "";
        PidOptions.env = "P";
        PidOptions.flush();

        Intent captureIntent = new Intent();
        captureIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");

        // Asks for one finger and no iris with a 15000 ms timeout, using the same options string
        // as the daily login.
        String pidOptions = "<PidOptions ver=\"1.0\">"
          + "<Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\"  />"
          + "</PidOptions>";

        captureIntent.putExtra("PID_OPTIONS", pidOptions);
        captureIntent.setPackage(rdServicePackage);
        startActivityForResult(captureIntent, 1);
      } catch (Exception e) {
        e.printStackTrace();
        AppUtils.showToast(this, getResources().getString(R.string.error_unknown_try_again));
      }
    } else if (requestCode == 1) {
      try {
        BiometricCapture capture = ParcelWriter.parseCapture(this, intent, capturedDeviceData);
        // A missing or empty data content counts as a failed capture, and nothing is posted.
        if (capture == null || capture.dataContent == null || capture.dataContent.equals("")) {
          AppUtils.showToast(this, getResources().getString(R.string.biometric_capture_failed));
          return;
        }

        // Signals a good capture with the default notification sound, skipping it when no ringtone
        // is available.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
        if (ringtone != null) ringtone.play();

        // Location is checked only after the capture, so a missing location means the finger has
        // to be scanned again.
        if (!AppUtils.isValidCoordinates()) {
          AppUtils.showToast(this, getResources().getString(R.string.enable_location_service));
          return;
        }

        // Each value is encrypted on its own. The biometric fields go into one JSON object whose
        // string is encrypted as a single value.
        HashMap<String, String> payload = new HashMap<>();
        payload.put("aadhaar_number", AppUtils.encryptAes(aadhaarInput.getText().toString().trim()));
        payload.put("latitude", AppUtils.encryptAes(AppUtils.formatFourDecimals(AppUtils.latitude)));
        payload.put("longitude", AppUtils.encryptAes(AppUtils.formatFourDecimals(AppUtils.longitude)));

        JSONObject biometricData = new JSONObject();
        biometricData.put("dc", capture.dataContent);
        biometricData.put("ci", capture.certificateIdentifier);
        biometricData.put("hmac", capture.hmac);
        biometricData.put("dpId", capture.dpId);
        biometricData.put("mc", capture.machineCode);
        biometricData.put("pidDataType", capture.pidDataType);
        biometricData.put("sessionKey", capture.sessionKey);
        biometricData.put("mi", capture.modelInfo);
        biometricData.put("rdsId", capture.rdsId);
        biometricData.put("errCode", capture.errCode);
        biometricData.put("errInfo", capture.errInfo);
        biometricData.put("fCount", capture.fCount);
        biometricData.put("fType", capture.fType);
        // An empty iCount or pCount is sent as "0".
        if (capture.iCount.equals("")) capture.iCount = "0";
        biometricData.put("iCount", capture.iCount);
        biometricData.put("iType", capture.iType);
        if (capture.pCount.equals("")) capture.pCount = "0";
        biometricData.put("pCount", capture.pCount);
        biometricData.put("pType", capture.pType);
        biometricData.put("srno", capture.serialNumber);
        biometricData.put("pidData", capture.pidData);
        biometricData.put("qScore", capture.qualityScore);
        biometricData.put("nmPoints", capture.noOfPoints);
        biometricData.put("rdsVer", capture.rdsVersion);
        payload.put("biometricData", AppUtils.encryptAes(biometricData.toString()));
        // TXN_AUTH together with the bank IIN is what separates this call from the DAILY_LOGIN
        // call made by AEPSLogin.
        payload.put("type", AppUtils.encryptAes("TXN_AUTH"));
        payload.put("bankiin", AppUtils.encryptAes(bankInfo.iin));

        // Set before execute so the reply is routed to the auth branch of onResponse.
        requestState = STATE_AUTH;
        new ApiRequestTask(this, this, ApiUrls.aepsBiometricUrl, payload, this, true).execute();
      } catch (Exception e) {
        e.printStackTrace();
        AppUtils.showToast(this, getResources().getString(R.string.error_unknown_try_again));
      }
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_aeps_login_2fa);

    Intent intent = getIntent();
    // Both extras are needed together. If either is missing, bankInfo stays null and
    // rdServicePackage stays empty.
    if (intent.hasExtra("instant_pay_bank") && intent.hasExtra("pkg")) {
      bankInfo = (BankItem) intent.getSerializableExtra("instant_pay_bank");
      rdServicePackage = intent.getStringExtra("pkg");
    }

    getActionBarHelper().setTitle(R.string.two_factor_aeps);
    getActionBarHelper().hideShadow();
    getActionBarHelper().setHomeAsUpEnabled(true);

    aadhaarInput = findViewById(R.id.aadhaar_number_input);
    submitButton = findViewById(R.id.button_submit);

    aadhaarInput.setText(AppUtils.userProfile.aadhaarNumber);

    ViewUtils.applyButtonStyle(submitButton);
  }

  /**
   * Only the Aadhaar number is checked: first for empty, then for exactly 12 characters. No device
   * choice is made here.
   */
  public void onSubmitClick(View view) {
    boolean isValid = true;
    if (DateUtils.isEmptyField(aadhaarInput, "")) {
      isValid = false;
      AppUtils.showToast(this, getResources().getString(R.string.enter_aadhaar_number));
    } else if (DateUtils.getFieldLength(aadhaarInput) != 12) {
      isValid = false;
      AppUtils.showToast(this, getResources().getString(R.string.valid_aadhaar_number));
    }

    if (isValid) {
      try {
        Intent intent = new Intent();
        intent.setAction("in.gov.uidai.rdservice.fp.INFO");
        intent.setPackage(rdServicePackage);
        // Starts the INFO step with request code 0, and onActivityResult continues from there.
        startActivityForResult(intent, 0);
      } catch (ActivityNotFoundException e) {
        e.printStackTrace();
        AppUtils.showToast(this, getResources().getString(R.string.error_unknown_try_again));
      }
    }
  }

  @Override
  public final void onResponse(String response, boolean error) {
    // A failed request is ignored here without a message.
    if (error) return;

    if (requestState.compareTo(STATE_AUTH) == 0) {
      try {
        JSONObject jsonObject = new JSONObject(response);
        String status = jsonObject.getString("status");
        String message = jsonObject.getString("message");
        // On status "1" the server message appears in a non-cancelable dialog titled
        // two_factor_aeps. OK is handled by a DialogActionListener built with this activity and 0,
        // and Cancel by a DialogDismissListener. The activity itself is not finished here.
        if (status.equals("1")) {
          DialogBuilder builder = new DialogBuilder(this);
          DialogParams params = (DialogParams) builder.params;
          params.title = params.context.getText(R.string.two_factor_aeps);
          params.message = message;
          params.cancelable = false;
          DialogActionListener positiveListener = new DialogActionListener(this, 0);
          params.positiveButtonText = params.context.getText(R.string.button_ok);
          params.positiveButtonListener = positiveListener;
          DialogDismissListener negativeListener = new DialogDismissListener();
          params.negativeButtonText = params.context.getText(R.string.button_cancel);
          params.negativeButtonListener = negativeListener;
          builder.create().show();
        } else {
          AppUtils.showToast(this, message);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
