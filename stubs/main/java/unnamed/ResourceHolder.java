/*
 * Stand-in: Glide Resource as ByteCodec.transform passes it through.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface ResourceHolder {
}
