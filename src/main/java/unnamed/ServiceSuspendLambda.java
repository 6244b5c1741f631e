/*
 * Suspendable two-argument function whose behavior is picked by kind. Kinds 0 and 1 behave the
 * same: they take a ScopeHandle, read current() from it as a SubscriberWrapper, and return what
 * block gives back for that value. Kind 2 takes a ValueHolder, passes it to block and returns
 * Unit. invoke goes through create, which builds a fresh instance holding the first argument in
 * value, then runs invokeSuspend on that copy.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ServiceSuspendLambda extends SuspendLambdaBase implements Function2 {
    /**
     * Set only by create, on the fresh copy; the instance that invoke is called on keeps its own
     * value untouched.
     */
    public Object value;
    public final int kind;
    public final Callback block;

    public ServiceSuspendLambda(Continuation continuation, Callback callback, int i) {
        super(2, continuation);
        this.kind = i;
        this.block = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (kind) {
            case 0:
                ServiceSuspendLambda creating1 = new ServiceSuspendLambda(continuation, this.block, 0);
                creating1.value = obj;
                return creating1;
            case 1:
                ServiceSuspendLambda creating12 = new ServiceSuspendLambda(continuation, this.block, 1);
                creating12.value = obj;
                return creating12;
            default:
                // Kind 2 uses the two-argument constructor, which fixes kind at 2.
                ServiceSuspendLambda creating2 = new ServiceSuspendLambda(this.block, continuation);
                creating2.value = obj;
                return creating2;
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                return ((ServiceSuspendLambda) create((ScopeHandle) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ServiceSuspendLambda) create((ScopeHandle) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            default:
                ServiceSuspendLambda invoking2 = (ServiceSuspendLambda) create((ValueHolder) p1, (Continuation) p2);
                Unit unit2 = Unit.INSTANCE;
                invoking2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj1 = this.value;
        switch (kind) {
            case 0:
                // The resumed value passes through throwOnFailure before block runs; that check is
                // its only use here, and the real input is value.
                CoroutineUtils.throwOnFailure(obj);
                return this.block.invoke(((SubscriberWrapper) ((ScopeHandle) obj1)).current());
            case 1:
                CoroutineUtils.throwOnFailure(obj);
                return this.block.invoke(((SubscriberWrapper) ((ScopeHandle) obj1)).current());
            default:
                CoroutineUtils.throwOnFailure(obj);
                this.block.invoke((ValueHolder) obj1);
                return Unit.INSTANCE;
        }
    }

    public ServiceSuspendLambda(Callback callback, Continuation continuation) {
        super(2, continuation);
        this.kind = 2;
        this.block = callback;
    }
}
