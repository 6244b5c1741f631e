/*
 * Stand-in: Glide DefaultImageHeaderParser.Reader.EndOfFileException thrown by TypedHolder's reader.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.io.IOException;

public class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
