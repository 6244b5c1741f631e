/*
 * Stand-in: grpc/okio charsets (utf8, ascii) used by ByteCodec's percent-encoding marshaller.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class WireCharsets {
    public static final Charset utf8 = StandardCharsets.UTF_8;
    public static final Charset ascii = StandardCharsets.US_ASCII;
}
