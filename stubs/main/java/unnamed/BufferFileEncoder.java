/*
 * Stand-in: Glide ByteBufferEncoder (Encoder.encode(data, file, options)) implemented by ByteCodec.writeToFile.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.io.File;

public interface BufferFileEncoder {
    boolean writeToFile(Object data, File file, CodecOptions options);
}
