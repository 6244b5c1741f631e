/*
 * Stand-in: Glide ModelLoader that TypedHolder.build returns.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface ModelLoaderBase {
}
