/*
 * Stand-in: kotlin collections copyOfRange range check called by ByteCodec.copyBytes.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public final class RangeChecks {
    public static void checkRange(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }
}
