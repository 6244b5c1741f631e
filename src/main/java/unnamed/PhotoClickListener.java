package unnamed;

import android.view.View;

import com.otaliastudios.cameraview.controls.Flash;
import com.zalneren.profile.PhotoCameraActivity;

/**
 * PhotoCameraActivity's buttons: 0 takes the picture, 1 switches between the back and the front
 * camera, 2 turns the flash on or off.
 */
public final class PhotoClickListener implements View.OnClickListener {
    public final PhotoCameraActivity host;
    public final int kind;

    public PhotoClickListener(PhotoCameraActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                host.cameraView.takePicture();
                return;
            case 1:
                host.cameraView.toggleFacing();
                return;
            default:
                host.cameraView.setFlash(host.cameraView.getFlash() == Flash.OFF ? Flash.ON : Flash.OFF);
        }
    }
}
