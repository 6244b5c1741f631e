/* Stand-in: the remote call (record, kind) TelemetryClient's write runs.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class RemoteCall {
    public RemoteCall(TelemetryRecord record, int kind) {
    }
}
