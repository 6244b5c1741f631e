/* Stand-in: datatransport's TransportScheduleCallback (onSchedule) of DispatchRunnable kind 0.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface ScheduleCallback {
    void onSchedule(Exception error);
}
