/* Stand-in: the critical section (scheduler, context, event, kind) DispatchRunnable kind 0 runs
   under the guard. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class SchedulerTask {
    public SchedulerTask(EventScheduler scheduler, TransportTarget target, TransportEvent event, int kind) {
    }
}
