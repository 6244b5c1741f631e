/*
 * Stand-in: zxing's QR DecodedBitStreamParser as zxing's QR decoder (copied into TaskHolder) calls it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

public class DecodedBitStreamParser {
    public static final char[] ALPHANUMERIC_CHARS = new char[0];

    public static void decodeHanziSegment(BitSource bits, StringBuilder result, int count) throws FormatException {
    }

    public static void decodeNumericSegment(BitSource bits, StringBuilder result, int count) throws FormatException {
    }

    public static void decodeAlphanumericSegment(BitSource bits, StringBuilder result, int count, boolean fc1InEffect) throws FormatException {
    }

    public static void decodeByteSegment(BitSource bits, StringBuilder result, int count, CharacterSetEci eci, ArrayList byteSegments, Map hints) throws FormatException {
    }

    public static void decodeKanjiSegment(BitSource bits, StringBuilder result, int count) throws FormatException {
    }
}
