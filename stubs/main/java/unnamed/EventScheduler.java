/* Stand-in: datatransport's DefaultScheduler (backends by name, the synchronization guard, its
   logger) that DispatchRunnable kind 0 runs. Compile-only piece of a library copy in unnamed/; no
   job reaches it. */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger("EventScheduler");
    public final Map<String, EventBackend> backends = new HashMap<>();
    public final Guard guard = new Guard();

    /** datatransport's SynchronizationGuard. */
    public static class Guard {
        public Object runCritical(Object criticalSection) {
            return null;
        }
    }
}
