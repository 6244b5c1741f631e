/*
 * Stand-in: Payload of DispatchingBroadcastReceiver kind 2 (handleIntent); library.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);
}
