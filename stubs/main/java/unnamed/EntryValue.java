/*
 * Stand-in: Value half of ByteCodec's NamedEntry pair (library).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class EntryValue {
}
