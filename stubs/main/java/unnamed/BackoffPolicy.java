/*
 * Stand-in: Firebase/datatransport internal config value (new BackoffPolicy(22)) passed to ServiceClient by ServiceFactory.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class BackoffPolicy {
    public BackoffPolicy(int value) {
    }
}
