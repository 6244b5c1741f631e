/*
 * Stand-in: okio/kotlin Charsets (utf8) used by ByteCodec.fromText.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class DefaultCharsets {
    public static final Charset utf8 = StandardCharsets.UTF_8;
}
