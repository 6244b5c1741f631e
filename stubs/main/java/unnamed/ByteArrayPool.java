/*
 * Stand-in: Glide ArrayPool as DispatchHolder's InputStreamRewinder copy names it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface ByteArrayPool extends ArrayPool {
}
