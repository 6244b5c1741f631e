/* Stand-in: datatransport's CCT backend (decorate) that DispatchRunnable kind 0 hands the event to.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class HttpEventBackend implements EventBackend {
    public TransportEvent decorate(TransportEvent event) {
        return event;
    }
}
