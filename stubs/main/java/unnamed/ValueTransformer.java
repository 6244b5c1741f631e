/*
 * Stand-in: Glide resource transformation (transform(resource, options)) implemented by ByteCodec as a no-op.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface ValueTransformer {
    ResourceHolder transform(ResourceHolder resource, CodecOptions options);
}
