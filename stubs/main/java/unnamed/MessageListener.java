/*
 * Stand-in: Firebase analytics-connector AnalyticsConnectorListener (onMessageTriggered) implemented by TypedHolder.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.os.Bundle;

public interface MessageListener {
    void onMessageTriggered(int id, Bundle extras);
}
