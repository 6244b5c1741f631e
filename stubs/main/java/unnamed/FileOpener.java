/*
 * Stand-in: Glide FileLoader.FileOpener (ParcelFileDescriptor opener) implemented by ByteCodec.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public interface FileOpener {
    Object openDescriptor(File file) throws FileNotFoundException;

    void closeDescriptor(Object data) throws IOException;

    Class getDataClass();
}
