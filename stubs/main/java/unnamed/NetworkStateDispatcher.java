/*
 * Stand-in: Picasso Dispatcher (handler) that DispatchingBroadcastReceiver kind 3 forwards connectivity changes to.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.os.Handler;

public class NetworkStateDispatcher {
    public Handler handler;
}
