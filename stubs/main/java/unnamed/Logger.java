/*
 * Stand-in: play-services-measurement internal log (its error/warn/debug/info channels) in MultiCallbackAdapter.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class Logger {
    public Channel errorLog;
    public Channel warnLog;
    public Channel debugLog;
    public Channel infoLog;

    /** One log level of the measurement log. */
    public static class Channel {
        public void log(String message) {
        }

        public void logWithValue(Object value, String message) {
        }

        public void logWithTwoValues(String message, Object first, Object second) {
        }

        public void logWithThreeValues(String message, Object first, Object second, Object third) {
        }
    }
}
