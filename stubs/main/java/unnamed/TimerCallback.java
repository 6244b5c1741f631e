/*
 * Stand-in: firebase-inappmessaging-display's RenewableTimer callback (dismissFiam) that TaggedHolder implements.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface TimerCallback {
    void dismissFiam();
}
