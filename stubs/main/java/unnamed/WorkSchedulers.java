/* Stand-in: WorkManager's Schedulers.schedule as DispatchRunnable kind 1 calls it.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;

public class WorkSchedulers {
    public static void schedule(WorkConfig configuration, WorkDatabase database, List schedulers) {
    }
}
