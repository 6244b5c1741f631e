/* Stand-in: RxJava's Scheduler.Worker, base of HandlerScheduler and the worker ObservableSubscriber
   kind 2 observes on. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class SchedulerWorker {
    public abstract void dispose();

    public abstract DisposableHandle schedule(Runnable run, TimeUnit unit);
}
