/*
 * Stand-in: Play Core internal logger (info(format, args)) of the install ListenerRegistry.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class PlayLogger {
    public int info(String format, Object... args) {
        return 0;
    }
}
