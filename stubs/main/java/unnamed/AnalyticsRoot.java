/*
 * Stand-in: play-services-measurement core (zzio-like: logger, prefs, clock, event logger) in MultiCallbackAdapter's deferred deep link and session code.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.content.Context;

public class AnalyticsRoot {
    public Prefs prefs;
    public Logger logger;
    public Context context;
    public EventLogger eventLogger;
    public Clock clock;
    public ContextHolder contextHolder;
    public Config config;

    public static void requireLogger(Object logger) {
    }

    public static void requireInitialized(Object component) {
    }

    public static void requireEventLogger(Object eventLogger) {
    }

    public SessionManager sessionManager() {
        return null;
    }

    public boolean isEnabled() {
        return false;
    }

    /** Measurement config (experiment flags). */
    public static class Config {
        public boolean isFlagEnabled(String appId, Object flag) {
            return false;
        }

        public boolean isEnabled(String appId, Object flag) {
            return false;
        }
    }
}
