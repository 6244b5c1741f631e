/*
 * Stand-in: Glide resource release hook (release(resource)) implemented by ByteCodec.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface ResourceRecycler {
    void release(RecyclableResource resource);
}
