/*
 * Stand-in: zxing's FormatException as the decoder copies in TaskHolder and TaggedHolder throw it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class FormatException extends Exception {
    public static FormatException newInstance() {
        return new FormatException();
    }

    public static FormatException instance() {
        return new FormatException();
    }
}
