/*
 * Stand-in: Firebase's AnalyticsConnector (logEvent) as TaskHolder's Crashlytics breadcrumb copy calls it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.os.Bundle;

public class Analytics {
    public void logEvent(String origin, String name, Bundle params) {
    }
}
