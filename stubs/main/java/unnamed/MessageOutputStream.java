/*
 * Stand-in: grpc message stream that ByteCodec's gzip codec wraps in a GZIPOutputStream.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.io.OutputStream;

public abstract class MessageOutputStream extends OutputStream {
}
