/*
 * Stand-in: Glide DataFetcher that TypedHolder.buildFetcher returns.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface StreamFetcher {
}
