/* Stand-in: datatransport's TransportContext (backend name) of DispatchRunnable kind 0.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class TransportTarget {
    public String backendName;
}
