/* Stand-in: Crashlytics' report event (its execution fields) that ExecutionEncoder encodes.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ReportEventImpl extends ReportEvent {
    public Object threads;
    public Object exception;
    public Object appExitInfo;
    public Object signal;
    public Object binaries;
}
