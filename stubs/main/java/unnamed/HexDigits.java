/*
 * Stand-in: okio ByteString hex digit decoder (digitValue) called by ByteCodec.decodeHex.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public final class HexDigits {
    public static int digitValue(char c) {
        return Character.digit(c, 16);
    }
}
