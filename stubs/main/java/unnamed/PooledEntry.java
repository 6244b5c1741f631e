/*
 * Stand-in: Pooled node that TypedHolder.releaseToPool clears and queues.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class PooledEntry {
    public Object first;
    public Object second;
}
