/*
 * Stand-in: Glide RecyclableBufferedInputStream that DispatchHolder's InputStreamRewinder copy marks, resets and releases.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.io.InputStream;

public class RewindableInputStream {
    public RewindableInputStream(InputStream inputStream, ByteArrayPool pool) {
    }

    public void mark(int readLimit) {
    }

    public void reset() {
    }

    public void release() {
    }
}
