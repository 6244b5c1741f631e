/*
 * Starts a retailer-to-retailer wallet transfer by finding the receiving retailer, either from a
 * typed ten-digit mobile number or from a scanned QR code. A typed number is validated, encrypted
 * and posted to the retailer-details endpoint, and RetailerDetailsHandler reports the match back
 * through onRetailerSelected. A scan runs RetailerQRScanner under request code 6666, once the
 * camera permission is held, and its result extras feed the same openTransferPayment path. The
 * payment screen runs under request code 9874, and when it returns RESULT_OK this activity
 * finishes as well, which closes the whole flow.
 */
package com.zalneren.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalneren.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ContextUtils;
import unnamed.FormUtils;
import unnamed.PermissionRequester;
import unnamed.RetailerDetailsHandler;
import unnamed.RetailerSelectListener;
import unnamed.ViewUtils;

public class RTToRTTransfer extends BaseActivity implements RetailerSelectListener {

    /**
     * Read twice: once when validating, and again in onRetailerSelected. The number passed to the
     * payment screen is therefore whatever the field holds when the server reply arrives.
     */
    public TextInputEditText mobileField;
    public Button proceedButton;
    public ImageView qrImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rt_to_rt_transfer);

        mobileField = findViewById(R.id.input_mobile);
        proceedButton = findViewById(R.id.btn_proceed);
        qrImage = findViewById(R.id.scan_qr_image);

        LinearLayout pan = findViewById(R.id.btn_rt_to_rt_id);

        ViewUtils.applyRipple(proceedButton, qrImage, pan);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 9874 is the one openTransferPayment uses, so a completed payment also closes this
        // screen. Code 6666 matches the scanner launch, and the extra keys are the ones
        // RetailerQRScanner puts. The null check skips a result that carries no data.
        if (requestCode == 9874 && resultCode == Activity.RESULT_OK) {
            finish();
        } else if (requestCode == 6666 && resultCode == Activity.RESULT_OK && data != null) {
            openTransferPayment(
                    data.getStringExtra("RetailerID"),
                    data.getStringExtra("RetailerName"),
                    data.getStringExtra("DisplayID"),
                    data.getStringExtra("BusinessName"),
                    data.getStringExtra("ProfileImage"),
                    data.getStringExtra("MobileNumber")
            );
        }
    }

    /**
     * The checks run in order and only the first failure is shown: blank gives error_239; a wrong
     * length or a number rejected by AppUtils.isValidMobileNumber gives error_259; the user's own
     * number gives error_190. For example, "98765" has length 5, not 10, so it stops at error_259
     * and no request is sent.
     */
    public void onProceedClick(View view) {
        Boolean isValid = true;

        if (FormUtils.isBlank(mobileField, "")) {
            isValid = false;
            mobileField.setError(getResources().getString(R.string.error_239));
            mobileField.requestFocus();
        } else if (FormUtils.getLength(mobileField) != 10
                || !AppUtils.isValidMobileNumber(mobileField.getText().toString().trim())) {
            isValid = false;
            mobileField.setError(getResources().getString(R.string.error_259));
            mobileField.requestFocus();
        } else if (AppUtils.userProfile.mobileNumber.equals(mobileField.getText().toString().trim())) {
            isValid = false;
            mobileField.setError(getResources().getString(R.string.error_190));
            mobileField.requestFocus();
        }

        if (isValid) {
            HashMap<String, String> params = new HashMap<>();
            // Only the trimmed number is sent, AES-encrypted through AppUtils.encryptAes under the
            // key retailer_mobile_number.
            params.put("retailer_mobile_number", AppUtils.encryptAes(mobileField.getText().toString().trim()));

            // This activity is passed as the RetailerSelectListener, so a successful lookup ends
            // in onRetailerSelected. The same URL and params are then given to ApiRequestTask with
            // this handler as its response listener.
            RetailerDetailsHandler handler = new RetailerDetailsHandler(
                    RTToRTTransfer.this,
                    this,
                    ApiUrls.retailerDetailsUrl,
                    params,
                    this
            );
            new ApiRequestTask(
                    RTToRTTransfer.this,
                    this,
                    ApiUrls.retailerDetailsUrl,
                    params,
                    handler,
                    true
            ).start();
        }
    }

    public void onScanQRClick(View view) {
        // Without the camera permission, a request goes out under code 6874 and
        // onRequestPermissionsResult opens the scanner if it is granted. With the permission
        // already held, the scanner opens at once under code 6666.
        if (ContextUtils.checkSelfPermission(RTToRTTransfer.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (PermissionRequester.shouldShowRationale(RTToRTTransfer.this, android.Manifest.permission.CAMERA)) {
                PermissionRequester.request(RTToRTTransfer.this, new String[]{android.Manifest.permission.CAMERA}, 6874);
            } else {
                PermissionRequester.request(RTToRTTransfer.this, new String[]{android.Manifest.permission.CAMERA}, 6874);
            }
        } else {
            startActivityForResult(new Intent(this, RetailerQRScanner.class), 6666);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 6874) {
            // Only CAMERA is requested, so only grantResults[0] matters. An empty array, as from
            // an interrupted request, is treated the same as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(this, RetailerQRScanner.class), 6666);
            } else {
                // Permission request was denied.
                AppUtils.showToast(RTToRTTransfer.this, getResources().getString(R.string.error_213));
            }
        }
    }

    /**
     * Shows the user's own code for others to scan. No result is expected back, so plain
     * startActivity is enough.
     */
    public void onMyQRClick(View view) {
        startActivity(
                new Intent(RTToRTTransfer.this, RetailerQRView.class)
        );
    }

    /**
     * Called by RetailerDetailsHandler after the typed-number lookup. The callback carries no
     * mobile number, so the number is taken from the input field.
     */
    @Override
    public final void onRetailerSelected(String retailerId, String retailerName, String displayId,
                                         String businessName, String profileImage) {
        openTransferPayment(
                retailerId,
                retailerName,
                displayId,
                businessName,
                profileImage,
                mobileField.getText().toString().trim()
        );
    }

    /**
     * The six extra keys must match the ones RTToRTTransferPayment checks with hasExtra. Request
     * code 9874 is what lets onActivityResult finish this screen after a successful payment.
     */
    public final void openTransferPayment(String retailerId, String retailerName, String displayId,
                                          String businessName, String profileImage, String mobileNumber) {
        Intent intent = new Intent(RTToRTTransfer.this, RTToRTTransferPayment.class);
        intent.putExtra("RetailerID", retailerId);
        intent.putExtra("RetailerName", retailerName);
        intent.putExtra("DisplayID", displayId);
        intent.putExtra("BusinessName", businessName);
        intent.putExtra("ProfileImage", profileImage);
        intent.putExtra("MobileNumber", mobileNumber);
        startActivityForResult(intent, 9874);
    }
}
