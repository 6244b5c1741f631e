/*
 * Stand-in: zxing's Version.ECBlocks as the DataMatrix copy in TaggedHolder (blocks, ecCodewordsPerBlock) and the QR copy in TaskHolder (content, value) read it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class ECBlockSet {
    public Object blocks;
    public int ecCodewordsPerBlock;
    public Object content;
    public int value;
}
