/*
 * Stand-in: Firebase ComponentContainer (resolve a Qualified key) that ByteCodec.create reads the executor from.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface ComponentLookup {
    Object resolve(QualifiedKey key);
}
