/* Stand-in: the wrapper (task, kind) SequentialExecutor queues a submitted task in.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class QueuedRunnable implements Runnable {
    public final Runnable task;
    public final int kind;

    public QueuedRunnable(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        task.run();
    }
}
