/*
 * Holds the suspended state of FlowStep.execute: the last resumed result, a label and saved values
 * between suspensions; on resume it stores the result and calls execute again with itself.
 */
package unnamed;

public final class SuspendContinuation2 extends BaseContinuation {
    public final FlowStep owner;
    public SourceFlow flow;
    public Object result;
    public int label;
    public ValueCollector collector;
    public Object savedArg;
    public Object savedSecond;
    public Object savedThird;

    public SuspendContinuation2(FlowStep owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.execute(null, this);
    }
}
