/*
 * Stand-in: ByteCodec merged library interface: a supplier of a default instance (get()).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface InstanceSupplier {
    Object get();
}
