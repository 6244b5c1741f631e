/*
 * Stand-in: play-services-measurement flag (SESSION_TIMING) read by MultiCallbackAdapter's session code.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public final class ExperimentFlags {
    public static final Object SESSION_TIMING = new Object();
}
