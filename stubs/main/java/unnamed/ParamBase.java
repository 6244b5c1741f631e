/*
 * Stand-in: firebase-auth logging helper (logError) called by MultiCallbackAdapter's RecaptchaCallWrapper copy.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public final class ParamBase {
    public static void logError(Throwable throwable) {
    }
}
