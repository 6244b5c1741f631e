/*
 * Stand-in: zxing's DataMatrix BitMatrixParser as zxing's DataMatrix decoder (copied into TaggedHolder) uses it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class ModuleReader {
    public SymbolVersion version;
    public BitGrid readMask;
    public BitGrid mappingMatrix;

    public ModuleReader(BitGrid bits) {
        this.mappingMatrix = bits;
    }

    public boolean readModule(int row, int column, int numRows, int numColumns) {
        return false;
    }

    public int readCodeword(int row, int column, int numRows, int numColumns) {
        return 0;
    }
}
