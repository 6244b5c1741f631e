/*
 * Stand-in: zxing's ResultPoint as zxing's QR decoder (copied into TaskHolder) reads it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class PatternPoint {
    public float x;
    public float y;
}
