package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.zalneren.profile.Profile;

/**
 * Profile's document-image choices, by kind. In the source dialog: 4 camera (asks for CAMERA
 * first, code 6874), 5 gallery (resultLauncher). In the view/change dialog of an existing image:
 * view shows the image large (0 PAN, 2 photo, 6 Aadhaar front, 8 Aadhaar back), change picks a new
 * one as the upload button does (1, 3, 7, 9). Kind 20 is the gallery's result: the picked image
 * goes to the cropper (request 203) with the size for the pending document, as a camera shot does.
 */
public final class DialogOptionListener implements View.OnClickListener, ActivityResultCallback<ActivityResult> {
    public final Profile profile;
    public final AlertDialog dialog;
    public final int kind;

    public DialogOptionListener(Profile profile, AlertDialog dialog, int kind) {
        this.profile = profile;
        this.dialog = dialog;
        this.kind = kind;
    }

    public DialogOptionListener(Profile profile, int kind) {
        this(profile, null, kind);
    }

    public final void showImage(ImageView source) {
        ImageView large = new ImageView(profile);
        large.setAdjustViewBounds(true);
        large.setImageDrawable(source.getDrawable());
        new AlertDialog.Builder(profile).setView(large).show();
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        switch (kind) {
            case 0:
                showImage(profile.panImage);
                return;
            case 1:
                profile.onPANUploadClick(view);
                return;
            case 2:
                showImage(profile.photoImage);
                return;
            case 3:
                profile.onPhotoUploadClick(view);
                return;
            case 4:
                if (ContextCompat.checkSelfPermission(profile, "android.permission.CAMERA") != 0) {
                    ActivityCompat.requestPermissions(profile, new String[]{"android.permission.CAMERA"}, 6874);
                    return;
                }
                profile.launchCamera();
                return;
            case 5:
                profile.resultLauncher.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
                return;
            case 6:
                showImage(profile.aadhaarFrontImage);
                return;
            case 7:
                profile.onAadhaarUploadClick(view);
                return;
            case 8:
                showImage(profile.aadhaarBackImage);
                return;
            default:
                profile.onAadhaarBackUploadClick(view);
        }
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != -1 || result.getData() == null || result.getData().getData() == null) {
            return;
        }
        Uri source = result.getData().getData();
        CropOptions options = new CropOptions();
        options.fixAspectRatio = false;
        // The photo is cropped to a 700x1000 portrait, the cards to 1000x500 (as after the camera).
        if (profile.pendingDocumentType.equals(profile.getResources().getString(2132018195))) {
            options.outputWidth = 700;
            options.outputHeight = 1000;
        } else {
            options.outputWidth = 1000;
            options.outputHeight = 500;
        }
        options.validate();
        Intent intent = new Intent(profile, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", source);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        profile.startActivityForResult(intent, 203);
    }
}
