/*
 * Stand-in: Library name/value pair built by ByteCodec.apply from a two-element array.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class NamedEntry {
    public NamedEntry(String name, EntryValue value) {
    }
}
