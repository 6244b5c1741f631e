/*
 * Stand-in: ByteCodec merged library interface: maps an Object[] pair to a NamedEntry (apply).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface ArrayMapper {
    Object apply(Object values);
}
