/*
 * Stand-in: Glide ModelLoaderFactory (ResourceLoader factory) implemented by MultiCallbackAdapter.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface DecoderFactory {
    DataLoader createDecoder(MultiLoaderFactory multiFactory);
}
