/*
 * On resume, stores the incoming result, sets the top bit of label while keeping its lower bits,
 * and calls qk0.d again with the owner and itself; savedValue and savedOwner hold values between
 * those calls.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {

    public Object result;
    public int label;
    public fi2 savedValue;
    public qk0 savedOwner;
    public final qk0 owner;

    public SuspendContinuation(qk0 owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return qk0.d(this.owner, this);
    }
}
