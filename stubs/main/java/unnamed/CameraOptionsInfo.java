/*
 * Stand-in: otaliastudios CameraOptions as TypedHolder.then receives it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class CameraOptionsInfo {
}
