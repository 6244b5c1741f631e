/*
 * Stand-in: protobuf-lite CodedOutputStreamWriter: the back-link wrapper and writeTag(field, wireType) used by TypedHolder's group writer.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.io.IOException;

public class OutputWriter {
    public Object wrapper;

    public void writeTag(int fieldNumber, int wireType) throws IOException {
    }
}
