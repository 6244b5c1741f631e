/* Stand-in: the flow operator SuspendContinuation2 resumes through execute(value, continuation).
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class FlowStep {
    public Object execute(Object value, BaseContinuation continuation) {
        return null;
    }
}
