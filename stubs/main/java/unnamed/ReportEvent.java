/* Stand-in: Crashlytics' report event type that ExecutionEncoder encodes.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public abstract class ReportEvent {
}
