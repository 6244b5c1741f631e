/*
 * Shows a live camera preview with a title, message and guide image taken from intent extras, and
 * hands capture clicks and camera events to ClickListener (index 4) and CameraViewListener (index
 * 0). The preview opens in onResume, closes in onPause and is released in onDestroy.
 * createImageFile gives a new empty .jpg file in the app's external pictures directory.
 */
package com.zalneren.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.otaliastudios.cameraview.CameraView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BaseActivity;
import unnamed.CameraViewListener;
import unnamed.ClickListener;
import unnamed.FormUtils;

public class CameraActivity extends BaseActivity {

    // Class variables
    public TextView titleView;
    public TextView messageView;
    public CameraView cameraView;
    public FloatingActionButton captureButton;
    public ImageView imageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        // Initialise views
        titleView = findViewById(R.id.title_view);
        messageView = findViewById(R.id.message_view);
        cameraView = findViewById(R.id.camera_view);
        captureButton = findViewById(R.id.btn_capture);
        imageView = findViewById(R.id.image_view);

        // Set cameraview properties
        cameraView.setLifecycleOwner(this);

        // Load bundle data
        Intent intent = getIntent();
        // All three extras must be present; if any is missing the views keep their layout
        // defaults.
        if (intent.hasExtra("Title") && intent.hasExtra("Message") && intent.hasExtra("Photo")){
            String title = intent.getStringExtra("Title");
            String message = intent.getStringExtra("Message");
            // Photo is a drawable resource id passed to setImageResource; 0 is used if it is not
            // an int.
            int photo = intent.getIntExtra("Photo", 0);

            titleView.setText(title);
            messageView.setText(message);
            imageView.setImageResource(photo);
        }

        // Set click listeners
        captureButton.setOnClickListener(new ClickListener(this, 4));

        // Register camera listener
        cameraView.addCameraListener(new CameraViewListener(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        cameraView.destroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        cameraView.close();
    }

    @Override
    public final void onResume() {
        super.onResume();
        cameraView.open();
    }

    /**
     * Static and given the activity explicitly. createTempFile appends a unique part to the name
     * from buildFileName, so two files made in the same second still differ.
     */
    public static File createImageFile(CameraActivity activity) {
        try {
            //  Create an image file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = FormUtils.buildFileName("IMG_", timeStamp);
            // getExternalFilesDir can return null when external storage is unavailable, and
            // createTempFile then falls back to the system temporary directory.
            File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            return File.createTempFile(
                    imageFileName,
                    ".jpg",
                    storageDir
            );
        } catch (IOException e){
            // The IOException leaves this method unchecked, so callers are not forced by the
            // compiler to handle it.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) throwable;
    }
}
