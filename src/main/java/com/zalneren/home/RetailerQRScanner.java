/*
 * Scans QR codes with the camera and returns the retailer a code describes to the caller as the
 * activity result. The camera starts in onResume, with this activity set as the result handler,
 * and stops in onPause. A decoded payload must be a JSON object with the six keys RetailerQRView
 * writes. A valid code for another retailer is returned as RESULT_OK with extras named as
 * RTToRTTransfer reads them. The user's own code, or an unreadable one, shows a toast and restarts
 * decoding.
 */
package com.zalneren.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.zalneren.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import com.google.zxing.BarcodeFormat;
import unnamed.CameraController;
import unnamed.QrScannerView;
import unnamed.ScanResult;
import unnamed.ScanResultListener;

public class RetailerQRScanner extends BaseActivity implements ScanResultListener {

    public QrScannerView qrScanner;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);

        ViewGroup parent = findViewById(R.id.content_frame);

        Context context = RetailerQRScanner.this;
        qrScanner = new QrScannerView(context);
        ArrayList<BarcodeFormat> formats = new ArrayList<>();
        // Only QR_CODE is listed, so other barcode types are not reported.
        formats.add(BarcodeFormat.QR_CODE);
        qrScanner.setFormats(formats);
        parent.addView(qrScanner);
    }

    @Override
    public final void onPause() {
        super.onPause();
        qrScanner.stopCamera();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The handler is attached before the camera starts, so the first decode reaches
        // onScanResult.
        qrScanner.setResultHandler(this);
        qrScanner.startCamera();
    }

    @Override
    public final void onScanResult(ScanResult result) {
        String data = result.text;
        try {
            // The payload must be a JSON object with the six keys RetailerQRView writes. Non-JSON
            // text or a missing key throws JSONException, which is logged and scanning resumes.
            JSONObject informationObject = new JSONObject(data);
            String retailerId = informationObject.getString("retailer_id");
            String retailerName = informationObject.getString("retailer_name");
            String displayId = informationObject.getString("display_id");
            String businessName = informationObject.getString("business_name");
            String profileImage = informationObject.getString("profile_image");
            String mobileNumber = informationObject.getString("mobile_number");

            // The decoded mobile number is compared with the signed-in user's number, so a
            // retailer cannot choose themselves as recipient. RTToRTTransfer applies the same rule
            // to typed numbers.
            if (mobileNumber.equals(AppUtils.userProfile.mobileNumber)) {
                AppUtils.showToast(RetailerQRScanner.this,
                        getResources().getString(R.string.error_272));
                // Keep scanning after rejecting the user's own QR code
                qrScanner.resultHandler = this;
                // A null controller is skipped, and in that case nothing is resumed here.
                CameraController cameraController = qrScanner.cameraController;
                if (cameraController != null) {
                    cameraController.resume();
                }
                return;
            }

            Intent intent = new Intent(RetailerQRScanner.this, RTToRTTransfer.class);
            // These keys are the ones RTToRTTransfer.onActivityResult reads for request code 6666.
            intent.putExtra("RetailerID", retailerId);
            intent.putExtra("RetailerName", retailerName);
            intent.putExtra("DisplayID", displayId);
            intent.putExtra("BusinessName", businessName);
            intent.putExtra("ProfileImage", profileImage);
            intent.putExtra("MobileNumber", mobileNumber);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToast(RetailerQRScanner.this, "Invalid QR code, please scan again");
            // The same handler reattachment and controller resume as the own-code case, so one bad
            // scan does not end the screen.
            qrScanner.resultHandler = this;
            CameraController cameraController = qrScanner.cameraController;
            if (cameraController != null) {
                cameraController.resume();
            }
        }
    }
}
