/*
 * Stand-in: the failure helper zxing's QR decoder (copied into TaskHolder) calls when the codeword count does not match.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class Failures {
    public static void fail() {
    }
}
