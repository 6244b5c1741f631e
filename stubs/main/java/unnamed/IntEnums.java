/*
 * Stand-in: R8's unboxed-enum values() helper as zxing's QR decoder (copied into TaskHolder) calls it (the ordinals of the data masks).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class IntEnums {
    public static int[] values(int count) {
        return new int[count];
    }
}
