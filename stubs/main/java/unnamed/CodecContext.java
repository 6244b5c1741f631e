/*
 * Stand-in: Library argument of the ByteCodec(CodecContext) constructor (kind 26).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class CodecContext {
}
