/* Stand-in: WorkManager's Scheduler (cancel by work spec id) that DispatchRunnable kind 1 cancels
   on. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface WorkScheduler {
    void cancel(String workSpecId);
}
