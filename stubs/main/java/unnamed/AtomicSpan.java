/*
 * Stand-in: emoji2 EmojiSpan that ByteCodec.deleteAroundCursor deletes as a whole.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class AtomicSpan {
}
