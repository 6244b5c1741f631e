/*
 * Stand-in: play-services-measurement event logger (logEvent, timed events, session property) in MultiCallbackAdapter.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.os.Bundle;

public class EventLogger {
    public void logEvent(String origin, String name, Bundle params) {
    }

    public void logEventWithTiming(String origin, String name, Bundle params, long timestamp, long elapsedRealtime) {
    }

    public void setSessionProperty(long timestamp, Object value, String origin, String name) {
    }
}
