/* Stand-in: Guava SequentialExecutor's QueueWorker (runs the queued tasks) that SequentialExecutor
   submits. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class QueueRunner implements Runnable {
    public final SequentialExecutor executor;
    public final int kind;

    public QueueRunner(SequentialExecutor executor, int kind) {
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
