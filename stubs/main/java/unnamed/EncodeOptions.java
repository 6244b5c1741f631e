/*
 * Stand-in: Glide Options as MultiCallbackAdapter.encodeStream takes it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class EncodeOptions extends CodecOptions {
}
