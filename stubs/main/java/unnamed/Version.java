/*
 * Stand-in: zxing's QR Version as zxing's QR decoder (copied into TaskHolder) reads it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class Version {
    public int number;
    public int totalCodewords;
    public int[] alignmentCenters;
    public ECBlockSet[] ecBlocks;
}
