/* Stand-in: play-core's service connection manager (binding, death recipient, call count) whose
   state ConnectionCleanupTask changes. Compile-only piece of a library copy in unnamed/; no job
   reaches it. */
package unnamed;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.util.concurrent.atomic.AtomicInteger;

public class ServiceConnectionManager {
    public final Log logger = new Log();
    public final Object lock = new Object();
    public final AtomicInteger pendingCalls = new AtomicInteger();
    public Context context;
    public ServiceConnection connection;
    public IInterface service;
    public IBinder.DeathRecipient deathRecipient;
    public boolean bound;

    public void onUnbound() {
    }

    /** The manager's debug log. */
    public static class Log {
        public void debug(String message) {
        }
    }
}
