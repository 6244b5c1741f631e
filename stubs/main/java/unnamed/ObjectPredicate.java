/*
 * Stand-in: Library predicate (test(Object)) implemented by ByteCodec.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface ObjectPredicate {
    boolean test(Object value);
}
