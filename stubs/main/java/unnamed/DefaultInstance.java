/*
 * Stand-in: Library default object that ByteCodec.get() supplies.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class DefaultInstance {
}
