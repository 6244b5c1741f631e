/*
 * Stand-in: the library executor TaskHolder keeps in a static field (built when TaskHolder loads; nothing is run on it).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class ThreadPool {
    public final int size;

    public ThreadPool(int size) {
        this.size = size;
    }
}
