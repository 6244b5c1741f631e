/*
 * Stand-in: Crashlytics' analytics event receiver (onEvent) that TaskHolder implements.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.os.Bundle;

public interface AnalyticsEventListener {
    void onEvent(Bundle bundle);
}
