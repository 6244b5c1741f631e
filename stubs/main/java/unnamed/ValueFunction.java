/*
 * Stand-in: Library function interface (apply) implemented by TypedHolder (sorts a list with its comparator).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface ValueFunction {
    Object apply(Object value);
}
