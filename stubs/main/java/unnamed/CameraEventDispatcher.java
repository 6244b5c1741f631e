/*
 * Stand-in: otaliastudios CameraView internal CameraCallbacks (logger, cameraView) as DispatchHolder names it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class CameraEventDispatcher extends CameraCallbackHub {
}
