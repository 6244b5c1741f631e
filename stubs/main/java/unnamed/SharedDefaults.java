/*
 * Stand-in: the library default value TaskHolder(16) holds.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class SharedDefaults {
    public static final Object DEFAULT = new Object();
}
