/* Stand-in: datatransport's EventInternal that DispatchRunnable kind 0 schedules.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class TransportEvent {
}
