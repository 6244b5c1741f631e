/*
 * Stand-in: Glide's ResourceTranscoder (BitmapDrawableTranscoder) that TaggedHolder implements.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface DrawableTranscoder {
    ResourceHandle wrapDrawable(ResourceHandle resource, DecodeOptions options);
}
