/* Stand-in: the shared byte-array pool (SHARED: acquire, release) CharsetStreamReader borrows its
   buffer from. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class BufferPools {
    public static final BufferPools SHARED = new BufferPools();

    public Object acquire() {
        return new byte[8192];
    }

    public void release(Object array) {
    }
}
