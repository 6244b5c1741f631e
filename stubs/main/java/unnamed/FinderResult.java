/*
 * Stand-in: zxing's AlignmentPattern (a ResultPoint) as zxing's QR decoder (copied into TaskHolder) returns it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class FinderResult extends PatternPoint {
}
