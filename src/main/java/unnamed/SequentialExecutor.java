/*
 * Runs submitted tasks in order on a delegate executor. Tasks go into a queue whose monitor also
 * guards state and runSequence, and a QueueRunner is handed to the delegate to work through them.
 * The state field decides whether execute needs to schedule that runner again.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

public final class SequentialExecutor implements Executor {
    public static final Logger logger;
    public final Executor delegate;
    public long runSequence;
    public final ArrayDeque queue;
    public final QueueRunner runner;
    public int state;

    static {
        logger = Logger.getLogger(SequentialExecutor.class.getName());
    }

    public SequentialExecutor(final Executor delegate) {
        this.queue = new ArrayDeque();
        this.state = 1;
        this.runSequence = 0L;
        this.runner = new QueueRunner(this, 1);
        // Calling getClass() on a null delegate throws NullPointerException, so a null delegate is
        // rejected at construction.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final void execute(final Runnable runnable) {
        // Null tasks are rejected the same way, before the lock is taken.
        runnable.getClass();
        final long runSequence;
        final QueuedRunnable queuedRunnable;
        synchronized (this.queue) {
            final int state = this.state;
            // In states 3 and 4 the task is only appended, unwrapped, and no runner is scheduled.
            if (state == 4 || state == 3) {
                this.queue.add(runnable);
                return;
            }
            // runSequence is read under the lock so the last block can tell whether it changed
            // after this task was queued.
            runSequence = this.runSequence;
            queuedRunnable = new QueuedRunnable(runnable, 3);
            this.queue.add(queuedRunnable);
            this.state = 2;
        }
        try {
            this.delegate.execute(this.runner);
        }
        catch (final RuntimeException | Error ex) {
            synchronized (this.queue) {
                final int state = this.state;
                // Removing the wrapper is only tried while state is 1 or 2.
                final boolean removed = (state == 1 || state == 2) && this.queue.removeLastOccurrence(queuedRunnable);
                // a rejection is only reported when the task could be taken back out of the queue
                if (!(ex instanceof RejectedExecutionException) || removed) {
                    throw ex;
                }
            }
            return;
        }
        if (this.state != 2) {
            return;
        }
        synchronized (this.queue) {
            // The 2-to-3 step is skipped when runSequence differs from the value read under the
            // first lock.
            if (this.runSequence == runSequence && this.state == 2) {
                this.state = 3;
            }
        }
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("SequentialExecutor@");
        sb.append(System.identityHashCode(this));
        sb.append("{");
        sb.append(this.delegate);
        sb.append("}");
        return sb.toString();
    }
}
