/*
 * Stand-in: Glide's Options under the name TaggedHolder's transcoder copy calls it by; it adds nothing to CodecOptions.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class DecodeOptions extends CodecOptions {
}
