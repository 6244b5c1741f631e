/*
 * Runs runnables on an Android Handler by posting them as messages whose obj is this worker, so
 * dispose can remove every pending message at once by that token. A volatile cancelled flag is
 * checked before posting and again after, so a task posted while dispose runs on another thread is
 * removed and the caller gets the empty handle instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends SchedulerWorker {

    public final Handler handler;

    /**
     * Volatile so that a dispose on one thread is seen by schedule on another without locking.
     */
    public volatile boolean cancelled;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void dispose() {
        cancelled = true;
        // Removal works by token, which matches the obj set on each message in schedule.
        handler.removeCallbacksAndMessages(this);
    }

    @Override
    public final DisposableHandle schedule(Runnable run, TimeUnit unit) {
        EmptySignals empty = EmptySignals.INSTANCE;
        if (TimeUnit.NANOSECONDS == null) {
            ThrowHelpers.reportNull("unit == null");
            return null;
        } else {
            if (cancelled) {
                return empty;
            } else {
                ScheduledTask task = new ScheduledTask(handler, run);
                Message message = Message.obtain(handler, task);
                // This token is what ties the message to this worker for removal in dispose.
                message.obj = this;
                handler.sendMessageDelayed(message, 0);
                // The second check closes the window where dispose ran between the first check and
                // the send.
                if (cancelled) {
                    handler.removeCallbacks(task);
                    return empty;
                } else {
                    return task;
                }
            }
        }
    }
}
