package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.zalneren.profile.CameraActivity;
import com.zalneren.profile.PhotoCameraActivity;

import java.io.File;

/**
 * The camera listener of CameraActivity (kind 0) and PhotoCameraActivity (kind 1): a taken picture
 * is written to the screen's new image file (Pictures/IMG_*.jpg), and the screen then finishes with
 * RESULT_OK and the file's path as "file_path", which Profile reads.
 */
public final class CameraViewListener extends CameraListener implements FileCallback {
    public final Activity host;
    public final int kind;

    public CameraViewListener(Activity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onPictureTaken(PictureResult result) {
        File file = kind == 0 ? CameraActivity.createImageFile((CameraActivity) host) : PhotoCameraActivity.createImageFile((PhotoCameraActivity) host);
        result.toFile(file, this);
    }

    @Override
    public final void onFileReady(File file) {
        if (file == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("file_path", file.getAbsolutePath());
        host.setResult(Activity.RESULT_OK, intent);
        host.finish();
    }
}
