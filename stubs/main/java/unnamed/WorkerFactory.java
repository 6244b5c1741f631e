/* Stand-in: RxJava's Scheduler (createWorker) of ObservableSubscriber kind 2.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public abstract class WorkerFactory {
    public abstract SchedulerWorker createWorker();
}
