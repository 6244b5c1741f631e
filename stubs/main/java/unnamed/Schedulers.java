/*
 * Stand-in: Firebase/datatransport scheduling singleton passed to ServiceClient by ServiceFactory.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class Schedulers {
    public static final Schedulers INSTANCE = new Schedulers();
}
