/*
 * Stand-in: static helpers R8 merged under one name: firebase-auth's logging helper (logError),
 * called by MultiCallbackAdapter's RecaptchaCallWrapper copy, and play-services' Preconditions
 * (checkNotEmpty) in AccountInfo; also the base of firebase-perf's configuration flags
 * (CpuCaptureFrequencyBgParam: a short key and a full key).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public abstract class ParamBase {
    public ParamBase(int kind) {
    }

    public abstract String getShortKey();

    public abstract String getFullKey();

    public static void logError(Throwable throwable) {
    }

    public static String checkNotEmpty(String string) {
        return string;
    }
}
