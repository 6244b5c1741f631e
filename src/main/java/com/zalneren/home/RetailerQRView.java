/*
 * Shows the user's own retailer QR code and lets it be saved or shared as a JPEG. onCreate looks
 * up the user's retailer record by their own mobile number. RetailerDetailsHandler calls back
 * onRetailerSelected, which builds a JSON object with the six keys RetailerQRScanner reads and
 * renders it as a QR bitmap. Save and Share each set pendingAction and then pass through the
 * storage permission check to saveQrImage. That method snapshots the visible card, writes it to
 * Pictures, and then either shares the resulting URI or opens it in a viewer.
 */
package com.zalneren.home;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zalneren.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.AsyncFetch;
import unnamed.BaseActivity;
import unnamed.ContextUtils;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import unnamed.ImageUrls;
import unnamed.PermissionRequester;
import unnamed.QrCodeBuilder;
import unnamed.RetailerDetailsHandler;
import unnamed.RetailerSelectListener;
import unnamed.ViewUtils;

public class RetailerQRView extends BaseActivity implements RetailerSelectListener {

    public TextView nameView, businessView, shareView, saveView;
    public ImageView logoImage, qrImage;
    /**
     * Holds the most recent card snapshot and is replaced on each save.
     */
    public Bitmap qrBitmap;
    public LinearLayout controlsLayout, captureLayout;

    // 1 = share the saved image, otherwise open it in a viewer
    public int pendingAction = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_qr_view);

        logoImage = findViewById(R.id.logo_image);
        nameView = findViewById(R.id.txt_retailer_name);
        businessView = findViewById(R.id.txt_business_name);
        qrImage = findViewById(R.id.qr_image);
        controlsLayout = findViewById(R.id.controls_layout);
        shareView = findViewById(R.id.txt_share);
        saveView = findViewById(R.id.txt_save);
        captureLayout = findViewById(R.id.layout_qr);

        HashMap<String, String> params = new HashMap<>();
        // This is the same lookup RTToRTTransfer makes, but with the user's own number, so the
        // callback describes the user's retailer record.
        params.put("retailer_mobile_number", AppUtils.encryptAes(AppUtils.userProfile.mobileNumber));

        RetailerDetailsHandler handler = new RetailerDetailsHandler(
                RetailerQRView.this,
                this,
                ApiUrls.retailerDetailsUrl,
                params,
                this
        );
        new ApiRequestTask(
                RetailerQRView.this,
                this,
                ApiUrls.retailerDetailsUrl,
                params,
                handler,
                true
        ).start();

        ViewUtils.applyRipple(shareView, saveView);
    }

    @Override
    public final void onRetailerSelected(String retailerId, String retailerName, String displayId,
                                         String businessName, String profileImage) {
        JSONObject productObject = new JSONObject();
        try {
            productObject.put("retailer_id", retailerId);
            productObject.put("retailer_name", retailerName);
            productObject.put("display_id", displayId);
            productObject.put("business_name", businessName);
            productObject.put("profile_image", profileImage);
            // The mobile number comes from the profile because the callback carries none. The
            // scanner rejects codes whose number equals the scanning user's number.
            productObject.put("mobile_number", AppUtils.userProfile.mobileNumber);

            nameView.setText(retailerName);
            businessView.setText(businessName);

            new AsyncFetch(RetailerQRView.this, 4)
                    .execute(ImageUrls.profileBaseUrl + profileImage);

            String productCode = productObject.toString();

            QrCodeBuilder builder = QrCodeBuilder.from(this);
            builder.content = productCode;
            // Level Q lets a scanner recover roughly a quarter of damaged codewords, which helps
            // printed or photographed copies still decode.
            builder.errorLevel = ErrorCorrectionLevel.Q;
            builder.scale = 2;
            Bitmap bitmap = builder.build();

            qrImage.setImageBitmap(bitmap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void saveQrImage() {
        // The controls are hidden while drawing, so the snapshot contains only the card, then
        // shown again. The bitmap takes captureLayout's current width and height.
        controlsLayout.setVisibility(View.GONE);
        Bitmap bitmap = Bitmap.createBitmap(
                captureLayout.getWidth(),
                captureLayout.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        captureLayout.draw(canvas);
        qrBitmap = bitmap;
        controlsLayout.setVisibility(View.VISIBLE);

        Bitmap finalBitmap = qrBitmap;

        // The file name comes from the displayed name. For example, "Main Street Mart" gives "Main
        // Street Mart QR Code.jpg".
        String filename = (nameView.getText().toString().trim() + " QR Code");
        OutputStream outputStream;
        File file;
        Uri outputUri;
        try {
            ContentResolver resolver = null;
            // On API 29 and above the image goes through MediaStore into Pictures without any
            // storage permission, and a null insert result becomes an exception through
            // requireNonNull. Below 29 it is written straight into the public Pictures folder. A
            // content URI is then taken from FileProvider with authority packageName +
            // ".provider", which must match the provider the app declares.
            if (Build.VERSION.SDK_INT >= 29) {
                resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename + ".jpg");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

                outputUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                Objects.requireNonNull(outputUri);
                outputStream = resolver.openOutputStream(outputUri);
            } else {
                String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                file = new File(imagesDir, filename + ".jpg");
                outputStream = new FileOutputStream(file);
                outputUri = FileProvider.getUriForFile(RetailerQRView.this, getPackageName() + ".provider", file);
            }

            // Encoded as JPEG at quality 100.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            Objects.requireNonNull(outputStream);
            outputStream.close();

            // pendingAction 1, set by Share, sends the URI to shareQrImage; Save sets 2, which
            // opens the image in a viewer instead. Any failure while inserting, writing or
            // resolving the URI is only logged.
            if (pendingAction == 1) {
                shareQrImage(outputUri);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(outputUri, "image/jpg");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The read grant lets the viewer open a content URI it does not own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AppUtils.showToast(RetailerQRView.this, e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void requestStoragePermissionAndSave() {
        // API 29 and above skip the check because the MediaStore path needs no permission. Below
        // that, saving proceeds if WRITE_EXTERNAL_STORAGE is held; otherwise write and read are
        // requested together under code 1234.
        if (Build.VERSION.SDK_INT >= 29){
            saveQrImage();
        } else if (ContextUtils.checkSelfPermission(RetailerQRView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            saveQrImage();
        } else {
            // Permission is missing and must be requested.
            if (PermissionRequester.shouldShowRationale(RetailerQRView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionRequester.request(RetailerQRView.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1234);
            } else {
                PermissionRequester.request(RetailerQRView.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1234);
            }
        }
    }

    public void onSaveClick(View view) {
        // Set before saving because saveQrImage reads it after the permission flow to choose
        // between viewing and sharing.
        pendingAction = 2;
        requestStoragePermissionAndSave();
    }

    public void onShareClick(View view) {
        pendingAction = 1;
        requestStoragePermissionAndSave();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1234) {
            // This is an unknown request code.
            return;
        }

        // Only the first result, WRITE_EXTERNAL_STORAGE, decides. Saving then uses the
        // pendingAction set by the button that started the request.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveQrImage();
        } else {
            // Permission request was denied.
            AppUtils.showToast(RetailerQRView.this, getResources().getString(R.string.error_213));
        }
    }

    /**
     * The subject and the text are both the displayed name plus " QR Code". The read grant on the
     * stream URI lets the chosen app read the image.
     */
    public final void shareQrImage(Uri UriPath) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, (nameView.getText().toString().trim() + " QR Code"));
        sendIntent.setType("image/jpg");
        sendIntent.putExtra(Intent.EXTRA_TEXT, (nameView.getText().toString().trim() + " QR Code"));
        sendIntent.putExtra(Intent.EXTRA_STREAM, UriPath);
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(sendIntent, "Share using"));
    }
}
