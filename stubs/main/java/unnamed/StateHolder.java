/* Stand-in: WorkManager's worker state whose stopReason ErrorCancelHandler records.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class StateHolder {
    public final AtomicInteger stopReason = new AtomicInteger(-256);
}
