/*
 * Stand-in: Payload of DispatchingBroadcastReceiver kind 4, whose shared executor runs a HostTask; library.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.util.concurrent.Executor;

public class TaskHost {
    public static Executor executor = Runnable::run;
}
