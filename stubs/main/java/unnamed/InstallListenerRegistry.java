/*
 * Stand-in: Play in-app update ListenerRegistry (logger, listeners) that DispatchingBroadcastReceiver kind 5 serves.
 * Reached by a job: MainActivity registers kind 5's receiver with a registry holding its own listener.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class InstallListenerRegistry {
    public PlayLogger logger = new PlayLogger();
    public final Set listeners = new HashSet();

    /** A registry holding the listener of one host (the activity that shows the restart dialog). */
    public InstallListenerRegistry(Object host) {
        InstallListener listener = new InstallListener();
        listener.host = host;
        listeners.add(listener);
    }
}
