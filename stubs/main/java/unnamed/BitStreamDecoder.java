/*
 * Stand-in: zxing's DataMatrix DecodedBitStreamParser tables and helpers as zxing's DataMatrix decoder (copied into TaggedHolder) uses them.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class BitStreamDecoder {
    public static final char[] c40BasicChars = new char[0];
    public static final char[] c40Shift2Chars = new char[0];
    public static final char[] textBasicChars = new char[0];
    public static final char[] textShift2Chars = new char[0];
    public static final char[] textShift3Chars = new char[0];

    public static void parseTwoBytes(int firstByte, int secondByte, int[] result) {
    }

    public static int unrandomize255(int randomizedBase256Codeword, int base256CodewordPosition) {
        return 0;
    }
}
