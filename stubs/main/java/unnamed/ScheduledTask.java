/* Stand-in: RxAndroid's ScheduledRunnable (handler and task) that HandlerScheduler posts.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.os.Handler;

public class ScheduledTask implements Runnable, DisposableHandle {
    public final Handler handler;
    public final Runnable task;

    public ScheduledTask(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
