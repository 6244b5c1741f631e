/*
 * Stand-in: Payload of DispatchingBroadcastReceiver kind 0 (onBroadcast); library.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface PushReceiver {
    void onBroadcast();
}
