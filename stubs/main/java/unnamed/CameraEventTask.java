/*
 * Stand-in: otaliastudios CameraView internal Runnable (dispatchOnCameraClosed) posted by DispatchHolder.onSuccess.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class CameraEventTask implements Runnable {
    public CameraEventTask(CameraEventDispatcher callbacks, int kind, byte flag) {
    }

    @Override
    public void run() {
    }
}
