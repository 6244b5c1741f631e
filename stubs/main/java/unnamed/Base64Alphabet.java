/*
 * Stand-in: okio Base64 alphabet (BASE64) read by ByteCodec.decodeBase64.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class Base64Alphabet {
    public static final byte[] BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(StandardCharsets.US_ASCII);
}
