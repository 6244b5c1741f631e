/*
 * Stand-in: zxing's ChecksumException as the decoder copies in TaskHolder and TaggedHolder throw it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class ChecksumException extends Exception {
    public static ChecksumException newInstance() {
        return new ChecksumException();
    }

    public static ChecksumException instance() {
        return new ChecksumException();
    }
}
