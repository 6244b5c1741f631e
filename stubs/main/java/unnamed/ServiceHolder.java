/* Stand-in: the holder of a ServiceConnectionManager (manager) that ConnectionCleanupTask kind 0
   reads. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ServiceHolder {
    public Object manager;
}
