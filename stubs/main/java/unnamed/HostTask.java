/*
 * Stand-in: Runnable (host, kind) that DispatchingBroadcastReceiver kind 4 hands to TaskHost.executor; library.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class HostTask implements Runnable {
    public HostTask(TaskHost host, int kind) {
    }

    @Override
    public void run() {
    }
}
