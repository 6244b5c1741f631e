/*
 * Stand-in: Glide Options as ByteCodec.transform/writeToFile take it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class CodecOptions {
}
