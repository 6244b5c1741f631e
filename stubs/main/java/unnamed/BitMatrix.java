/*
 * Stand-in: zxing's BitMatrix as zxing's QR decoder (copied into TaskHolder) and TaggedHolder's DataMatrix copy (as BitGrid) use it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class BitMatrix {
    public int width;
    public int height;

    public BitMatrix(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean get(int x, int y) {
        return false;
    }

    public void flip(int x, int y) {
    }

    public void setRegion(int left, int top, int width, int height) {
    }
}
