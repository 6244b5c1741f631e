/*
 * Stand-in: zxing's QR DataMask test as zxing's QR decoder (copied into TaskHolder) calls it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class DataMask {
    public static boolean isMasked(int dataMask, int i, int j) {
        return false;
    }
}
