/* Stand-in: the flow collector SuspendContinuation2 keeps across suspension.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ValueCollector {
}
