/*
 * Stand-in: otaliastudios CameraView internal CameraCallbacks (logger, cameraView).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class CameraCallbackHub {
    public Object logger;
    public Object cameraView;
}
