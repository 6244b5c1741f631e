/*
 * Stand-in: the failure helper zxing's DataMatrix decoder (copied into TaggedHolder) calls when the codeword count does not match.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class DecodeErrors {
    public static void fail() {
    }
}
