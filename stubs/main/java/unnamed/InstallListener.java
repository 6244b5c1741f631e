/*
 * Stand-in: Play in-app update InstallStateUpdatedListener (its host activity) registered with an InstallListenerRegistry.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class InstallListener {
    public Object host;
}
