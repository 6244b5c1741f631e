/*
 * Stand-in: Hex digit table read by TypedHolder type 5 (library).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public final class CharTables {
    public static final char[] HEX = "0123456789abcdef".toCharArray();
}
