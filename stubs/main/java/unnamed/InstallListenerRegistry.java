/*
 * Stand-in: Play in-app update ListenerRegistry (logger, listeners) that DispatchingBroadcastReceiver kind 5 serves.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class InstallListenerRegistry {
    public PlayLogger logger;
    public final Set listeners = new HashSet();
}
