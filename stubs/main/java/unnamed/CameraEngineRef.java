/*
 * Stand-in: otaliastudios CameraView engine (callbacks) in TypedHolder.then.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class CameraEngineRef {
    public CameraCallbackHub callbacks;
}
