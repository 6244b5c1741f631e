/*
 * Runs a daily biometric login for AEPS. The user enters a 12-digit Aadhaar number and picks a
 * fingerprint device chip. The screen then calls that device's RD service app twice: first for
 * device info with request code 0, then for a fingerprint capture with request code 1. The
 * capture, Aadhaar number and location are encrypted and posted to the biometric endpoint with
 * type DAILY_LOGIN. On creation the screen also fetches instruction text from the server. Both
 * server calls return through onResponse, which tells them apart by requestState, so that field
 * must be set just before each request starts.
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
import android.widget.TextView;

import com.zalneren.banking.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BiometricCapture;
import unnamed.DateUtils;
import unnamed.DeviceInfo;
import unnamed.PidOptions;
import unnamed.ParcelWriter;
import unnamed.ReedSolomonDecoder;
import unnamed.ApiResponseListener;
import unnamed.ViewUtils;

public class AEPSLogin extends BaseActivity implements ApiResponseListener {

  /**
   * Records which server call was sent last, so onResponse can choose a parser by comparing it
   * with STATE_LOGIN or STATE_INSTRUCTION. While it is still 0, neither branch matches and any
   * response is ignored.
   */
  public Integer requestState = 0;
  public final Integer STATE_LOGIN = 1;
  public final Integer STATE_INSTRUCTION = 2;
  public TextInputEditText aadhaarInput;
  public Button submitButton;
  public ChipGroup deviceChipGroup;
  /**
   * Set from the INFO result and passed to parseCapture when the CAPTURE result arrives, so it has
   * to last between the two activity results.
   */
  public DeviceInfo capturedDeviceData;
  public TextView instructionText;

  @Override
  public final boolean handleBackNavigation() {
    onBackPressed();
    return super.handleBackNavigation();
  }

  // Maps the selected device chip to the package of its RD service app.
  public static String getRdServicePackage(int chipId) {
    // Any id not listed here gives an empty string, including -1 when no chip is checked. For
    // example, R.id.chipMorpho gives com.idemia.l1rdservice.
    if (chipId == R.id.chipMantra) {
      return "com.mantra.mfs110.rdservice";
    } else if (chipId == R.id.chipMorpho) {
      return "com.idemia.l1rdservice";
    } else if (chipId == R.id.chipPrecision) {
      return "in.co.precisionit.innaitaadhaar";
    } else if (chipId == R.id.chipStartek) {
      return "com.acpl.registersdk_l1";
    }
    return "";
  }

  /**
   * Opens the store details page for the given package name. It is used when the chosen device's
   * RD service app is not installed.
   */
  public final void openPlayStore(String packageName) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=".concat(packageName)));
    startActivity(intent);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);

    // Request code 0 is the INFO result started by onLoginClick. Its device data is kept, and a
    // fingerprint CAPTURE is launched at the same RD service package with request code 1.
    if (requestCode == 0) {
      try {
        // A null result means there is no usable device info, so the flow stops here with no
        // toast.
        capturedDeviceData = ParcelWriter.parseDeviceInfo(this, intent);
        if (capturedDeviceData == null) return;

        // These static PidOptions values are set and flushed before the capture, while the capture
        // intent below carries its own fixed XML options string.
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

        // Asks for one finger (fCount 1) and no iris (iCount 0) with a 15000 ms timeout. The
        // package is read from the chip group again, so the checked chip must stay the same
        // between the INFO and CAPTURE steps.
        String pidOptions = "<PidOptions ver=\"1.0\">"
          + "<Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\"  />"
          + "</PidOptions>";

        captureIntent.putExtra("PID_OPTIONS", pidOptions);
        captureIntent.setPackage(getRdServicePackage(deviceChipGroup.getCheckedChipId()));
        startActivityForResult(captureIntent, 1);
      } catch (Exception e) {
        e.printStackTrace();
        AppUtils.showToast(this, getResources().getString(R.string.error_unknown_try_again));
      }
    } else if (requestCode == 1) {
      try {
        BiometricCapture capture = ParcelWriter.parseCapture(this, intent, capturedDeviceData);
        // A missing or empty data content counts as a failed capture, and nothing is sent.
        if (capture == null || capture.dataContent == null || capture.dataContent.equals("")) {
          AppUtils.showToast(this, getResources().getString(R.string.biometric_capture_failed));
          return;
        }

        // Plays the default notification sound to signal a good capture. getRingtone can return
        // null, and that case is skipped.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
        if (ringtone != null) ringtone.play();

        // Location is checked only after the capture. If it is unavailable, the capture is dropped
        // and the user must scan the finger again after enabling location.
        if (!AppUtils.isValidCoordinates()) {
          AppUtils.showToast(this, getResources().getString(R.string.enable_location_service));
          return;
        }

        // Each form value is encrypted on its own with AppUtils.encryptAes. The biometric fields
        // are first gathered into one JSON object, and that object's string is encrypted as a
        // single value.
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
        // An empty iCount or pCount is sent as "0" instead of an empty string.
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
        // DAILY_LOGIN marks this as the login call on the shared biometric endpoint, which
        // AEPSLogin2FA also uses with type TXN_AUTH.
        payload.put("type", AppUtils.encryptAes("DAILY_LOGIN"));

        // Set before execute so that onResponse parses the reply as a login result.
        requestState = STATE_LOGIN;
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
    setContentView(R.layout.activity_aeps_login);

    getActionBarHelper().setTitle(R.string.label_aeps_login);
    getActionBarHelper().hideShadow();
    getActionBarHelper().setHomeAsUpEnabled(true);

    aadhaarInput = findViewById(R.id.aadhaar_number_input);
    submitButton = findViewById(R.id.button_submit);
    deviceChipGroup = findViewById(R.id.device_chip_group);
    instructionText = findViewById(R.id.instruction_text);

    aadhaarInput.setText(AppUtils.userProfile.aadhaarNumber);
    deviceChipGroup.setOnCheckedChangeListener(new ReedSolomonDecoder(this, 1));

    // The instruction text is fetched once per creation with an empty form, and its reply fills
    // instructionText.
    requestState = STATE_INSTRUCTION;
    new ApiRequestTask(this, this, ApiUrls.aepsInstructionUrl, new HashMap<>(), this, true).execute();

    ViewUtils.applyButtonStyle(submitButton);
  }

  /**
   * Checks run in order and stop at the first failure, which shows one toast: first an empty
   * Aadhaar number, then a length other than 12, then no checked chip (id -1).
   */
  public void onLoginClick(View view) {
    boolean isValid = true;
    if (DateUtils.isEmptyField(aadhaarInput, "")) {
      isValid = false;
      AppUtils.showToast(this, getResources().getString(R.string.enter_aadhaar_number));
    } else if (DateUtils.getFieldLength(aadhaarInput) != 12) {
      isValid = false;
      AppUtils.showToast(this, getResources().getString(R.string.valid_aadhaar_number));
    } else if (deviceChipGroup.getCheckedChipId() == -1) {
      isValid = false;
      AppUtils.showToast(this, getResources().getString(R.string.select_biometric_device));
    }

    if (isValid) {
      String packageName = getRdServicePackage(deviceChipGroup.getCheckedChipId());
      // If the RD service app for the chosen chip is missing, the user is sent to its store page
      // and the flow ends here.
      if (!AppUtils.isPackageInstalled(this, packageName)) {
        openPlayStore(packageName);
        return;
      }

      try {
        // Starts the INFO step with request code 0, and onActivityResult continues from there.
        Intent intent = new Intent();
        intent.setAction("in.gov.uidai.rdservice.fp.INFO");
        intent.setPackage(packageName);
        startActivityForResult(intent, 0);
      } catch (ActivityNotFoundException e) {
        e.printStackTrace();
        AppUtils.showToast(this, getResources().getString(R.string.error_unknown_try_again));
      }
    }
  }

  @Override
  public final void onResponse(String response, boolean error) {
    // Nothing is shown here when the request itself failed.
    if (error) return;

    // compareTo on the Integer values picks the branch for the call recorded in requestState.
    if (requestState.compareTo(STATE_LOGIN) == 0) {
      try {
        JSONObject jsonObj = new JSONObject(response);
        String status = jsonObj.getString("status");
        String message = jsonObj.getString("message");
        // Status "1" means success: the server message is shown and the screen closes. Any other
        // status only shows the message, so the user can try again.
        if (status.equals("1")) {
          AppUtils.showToast(this, message);
          finish();
        } else {
          AppUtils.showToast(this, message);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (requestState.compareTo(STATE_INSTRUCTION) == 0) {
      try {
        JSONObject jsonObj = new JSONObject(response);
        String status = jsonObj.getString("status");
        if (status.equals("1")) {
          JSONObject dataObj = jsonObj.getJSONObject("data");
          String instruction = dataObj.getString("instruction");
          // The instruction arrives as HTML in data.instruction and is rendered through
          // fromHtmlCompat.
          instructionText.setText(AppUtils.fromHtmlCompat(instruction));
        } else {
          AppUtils.showToast(this, jsonObj.getString("message"));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
