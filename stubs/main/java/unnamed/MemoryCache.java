/*
 * Stand-in: Picasso LruCache sized by TypedHolder from the memory class.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class MemoryCache {
    public MemoryCache(int maxSizeBytes) {
    }
}
