/* Stand-in: the phone's camera behind otaliastudios' CameraView (served), which can't open a camera
   under Robolectric. CameraActivity's and PhotoCameraActivity's layouts use this CameraView: open(),
   close() and destroy() only mark the camera open or shut, and takePicture() hands the picture the
   camera "sees" (a JPEG: the driver's `photo FILE` command or a test sets it; a plain grey frame
   otherwise) to the camera listeners the way the library does, as a PictureResult. It lives in the
   library's package to reach the package-private PictureResult.Stub and the listeners' dispatcher. */
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;

import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import java.io.ByteArrayOutputStream;

public class DeviceCameraView extends CameraView {
    /** What the camera sees next: JPEG bytes, or null for a plain grey frame. */
    public static byte[] picture;
    public boolean opened;

    public DeviceCameraView(Context context) {
        super(context);
    }

    public DeviceCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void open() {
        opened = true;
    }

    @Override
    public void close() {
        opened = false;
    }

    @Override
    public void destroy() {
        opened = false;
    }

    @Override
    public boolean isOpened() {
        return opened;
    }

    /** As the library: a capture while the camera is shut does nothing. */
    @Override
    public void takePicture() {
        if (!opened) {
            return;
        }
        PictureResult.Stub stub = new PictureResult.Stub();
        stub.data = picture != null ? picture : greyFrame();
        stub.format = PictureFormat.JPEG;
        stub.facing = getFacing();
        stub.size = new Size(640, 480);
        mCameraCallbacks.dispatchOnPictureTaken(stub);
    }

    public static byte[] greyFrame() {
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
