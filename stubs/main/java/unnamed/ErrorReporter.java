/* Stand-in: the crash reporter (Firebase Crashlytics, not served here) the app logs breadcrumbs and
   exceptions to; here it writes them to the log. */
package unnamed;

import android.util.Log;

public final class ErrorReporter {
    public static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /** Kotlin-style require failure of InitializerRegistry (a library copy): throws. */
    public static void fail(String message, int endChar, String name) {
        throw new IllegalArgumentException(message + name + (char) endChar);
    }

    /** Kotlin-style null check failure of the inlined camera code: throws. */
    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public void log(String message) {
        Log.i("ErrorReporter", String.valueOf(message));
    }

    public void recordException(Throwable throwable) {
        Log.w("ErrorReporter", "recorded", throwable);
    }
}
