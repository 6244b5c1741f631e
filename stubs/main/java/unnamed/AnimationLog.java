/*
 * Stand-in: lottie Logger (debug/warning) called by DispatchHolder's lottie NetworkFetcher copy and
 * CompositionErrorHandler (warning with the error).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public final class AnimationLog {
    public static void debug() {
    }

    public static void warning(String message) {
    }

    public static void warning(String message, Throwable error) {
    }
}
