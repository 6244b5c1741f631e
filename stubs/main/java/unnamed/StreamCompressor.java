/*
 * Stand-in: grpc Codec.Gzip (compress/decompress streams, name "gzip") implemented by ByteCodec.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface StreamCompressor {
    String getName();

    InputStream openInputStream(MessageInputStream inputStream) throws IOException;

    OutputStream openOutputStream(MessageOutputStream outputStream) throws IOException;
}
