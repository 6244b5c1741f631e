/*
 * Stand-in: Play in-app update InstallStateUpdatedListener (its host activity) registered with an InstallListenerRegistry.
 * Reached by a job: the listener of MainActivity that InstallListenerRegistry holds.
 */
package unnamed;

public class InstallListener {
    public Object host;
}
