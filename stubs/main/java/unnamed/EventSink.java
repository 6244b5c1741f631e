/*
 * Stand-in: Analytics events receiver (onEvents) that TypedHolder.onMessageTriggered forwards to.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface EventSink {
    void onEvents(String events);
}
