/*
 * Handles a failure by recording an ApiException code on the owner and then cancelling the future
 * without interrupting it. Any other throwable only cancels. The callback always returns Unit.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import kotlin.Unit;

public final class ErrorCancelHandler implements Callback {

    public final StateHolder owner;
    public final ListenableFuture future;

    public ErrorCancelHandler(StateHolder owner, ListenableFuture future) {
        this.owner = owner;
        this.future = future;
    }

    @Override
    public final Object invoke(Object o) {
        Throwable t = (Throwable) o;
        if (t instanceof ApiException) {
            int code = ((ApiException) t).code;
            // only replaces the initial -256 value
            owner.stopReason.compareAndSet(-256, code);
        }
        
        future.cancel(false);
        
        return Unit.INSTANCE;
    }

}
