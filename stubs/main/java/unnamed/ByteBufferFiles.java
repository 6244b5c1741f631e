/*
 * Stand-in: Glide ByteBufferUtil.toFile called by ByteCodec.writeToFile.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferFiles {
    public static void write(ByteBuffer buffer, File file) throws IOException {
    }
}
