/*
 * Stand-in: grpc message stream that ByteCodec's gzip codec wraps in a GZIPInputStream.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.io.InputStream;

public abstract class MessageInputStream extends InputStream {
}
