/*
 * Stand-in: otaliastudios CameraView internal Runnable (dispatchOnCameraOpened) posted by TypedHolder.then.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class CameraCallbackTask implements Runnable {
    public CameraCallbackTask(CameraCallbackHub callbacks, CameraOptionsInfo options, int kind) {
    }

    @Override
    public void run() {
    }
}
