/*
 * Stand-in: Glide Resource that ByteCodec.release recycles.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface RecyclableResource {
    void recycle();
}
