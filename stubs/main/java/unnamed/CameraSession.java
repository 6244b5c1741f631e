/*
 * Stand-in: otaliastudios CameraView engine (dispatcher) in DispatchHolder.onSuccess.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class CameraSession {
    public CameraEventDispatcher dispatcher;
}
