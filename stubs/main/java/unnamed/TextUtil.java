/*
 * Stand-in: String concatenation helper (join of three parts) called by TypedHolder's lottie NetworkCache copy.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public final class TextUtil {
    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
