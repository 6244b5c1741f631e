/* Stand-in: the receiver (current value) ServiceSuspendLambda kinds 0 and 1 pass to their block.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class SubscriberWrapper implements ScopeHandle {
    public Object current() {
        return null;
    }
}
