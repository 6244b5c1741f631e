/*
 * Stand-in: zxing's BitSource as the QR and DataMatrix decoder copies in TaskHolder and TaggedHolder use it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class BitSource {
    public final byte[] bytes;
    public int byteOffset;
    public int bitOffset;

    public BitSource(byte[] bytes) {
        this.bytes = bytes;
    }

    public int readBits(int numBits) {
        return 0;
    }

    public int available() {
        return 0;
    }
}
