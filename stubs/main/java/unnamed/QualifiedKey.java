/*
 * Stand-in: Firebase components Qualified(qualifier, type) key built by ByteCodec.create.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class QualifiedKey {
    public QualifiedKey(Class qualifier, Class type) {
    }
}
