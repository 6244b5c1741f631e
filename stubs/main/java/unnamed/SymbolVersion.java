/*
 * Stand-in: zxing's DataMatrix Version as zxing's DataMatrix decoder (copied into TaggedHolder) reads it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class SymbolVersion {
    public int versionNumber;
    public int totalCodewords;
    public ECBlockSet ecBlocks;
}
