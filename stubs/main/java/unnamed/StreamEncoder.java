/*
 * Stand-in: Glide StreamEncoder (Encoder<InputStream>) implemented by MultiCallbackAdapter.encodeStream.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.io.File;

public interface StreamEncoder {
    boolean encodeStream(Object data, File file, EncodeOptions options);
}
