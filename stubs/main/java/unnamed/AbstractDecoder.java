/*
 * Stand-in: zxing's QR BitMatrixParser as zxing's QR decoder (copied into TaskHolder) uses it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class AbstractDecoder {
    public Object bitMatrix;
    public Version parsedVersion;
    public FormatInfo parsedFormatInfo;
    public boolean mirror;

    public AbstractDecoder(BitMatrix bitMatrix, int unused) {
        this.bitMatrix = bitMatrix;
    }

    public Version readVersion() throws FormatException {
        return parsedVersion;
    }

    public FormatInfo readFormatInfo() throws FormatException {
        return parsedFormatInfo;
    }

    public void remask() {
    }
}
