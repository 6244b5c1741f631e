/* Stand-in: the coroutine receiver ServiceSuspendLambda kinds 0 and 1 are created with.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface ScopeHandle {
}
