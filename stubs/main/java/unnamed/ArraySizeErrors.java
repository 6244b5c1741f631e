/*
 * Stand-in: kotlin-style array size failure (report) called by ByteCodec.apply.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public final class ArraySizeErrors {
    public static void report(int size, String message) {
        throw new IllegalArgumentException(message + size);
    }
}
