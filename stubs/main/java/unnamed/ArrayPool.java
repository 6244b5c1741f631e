/*
 * Stand-in: Glide ArrayPool (byte[] buffers) used by MultiCallbackAdapter's StreamEncoder copy.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface ArrayPool {
    Object acquire(Class arrayClass, int size);

    void release(Object array);
}
