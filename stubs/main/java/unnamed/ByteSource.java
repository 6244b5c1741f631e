/* Stand-in: the input stream CharsetStreamReader decodes (read, available, close).
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import java.io.IOException;

public class ByteSource {
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return -1;
    }

    public int available() throws IOException {
        return 0;
    }

    public void close() throws IOException {
    }
}
