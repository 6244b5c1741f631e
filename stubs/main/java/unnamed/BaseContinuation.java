/* Stand-in: kotlin's ContinuationImpl, base of SuspendContinuation2.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public abstract class BaseContinuation {
    public final BaseContinuation completion;

    public BaseContinuation(BaseContinuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}
