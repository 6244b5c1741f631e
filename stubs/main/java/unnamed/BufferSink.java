/*
 * Stand-in: okio-style sink that ByteCodec.writeBuffer writes a ByteBuffer into.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface BufferSink {
    int write(ByteBuffer source);
}
