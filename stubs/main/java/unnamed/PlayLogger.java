/*
 * Stand-in: Play Core internal logger (info(format, args)) of the install ListenerRegistry.
 * Reached by a job: kind 5 logs the install state it reads (here logging nothing).
 */
package unnamed;

public class PlayLogger {
    public int info(String format, Object... args) {
        return 0;
    }
}
