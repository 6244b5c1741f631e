/*
 * Stand-in: zxing's NotFoundException as zxing's QR decoder (copied into TaskHolder) (alignment finder) throws it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class NotFoundException extends Exception {
    public static final NotFoundException INSTANCE = new NotFoundException();
}
