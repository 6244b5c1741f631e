/*
 * Stand-in: Glide DataRewinder (rewindAndGet/cleanup) implemented by DispatchHolder.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface StreamRewinder {
    Object resetAndGet();

    void closeStream();
}
