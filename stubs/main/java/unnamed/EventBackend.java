/* Stand-in: datatransport's TransportBackend that DispatchRunnable kind 0 looks up by name.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface EventBackend {
}
