/*
 * Stand-in: zxing's decoder DataBlock as the QR and DataMatrix decoder copies in TaskHolder and TaggedHolder build it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class DataBlock {
    public final int numDataCodewords;
    public final int dataCount;
    public final byte[] codewords;

    public DataBlock(int numDataCodewords, byte[] codewords) {
        this.numDataCodewords = numDataCodewords;
        this.dataCount = numDataCodewords;
        this.codewords = codewords;
    }
}
