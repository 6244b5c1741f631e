/*
 * Stand-in: zxing's BitMatrix under the name zxing's DataMatrix decoder (copied into TaggedHolder) calls it by; it adds nothing to BitMatrix.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class BitGrid extends BitMatrix {
    public BitGrid(int width, int height) {
        super(width, height);
    }
}
