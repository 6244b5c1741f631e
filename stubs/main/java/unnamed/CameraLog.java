/*
 * Stand-in: otaliastudios CameraLogger (log(level, parts...)) used by TypedHolder and DispatchHolder.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class CameraLog {
    public String log(int level, Object... data) {
        return null;
    }
}
