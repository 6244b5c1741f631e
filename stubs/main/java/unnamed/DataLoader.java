/*
 * Stand-in: Glide ModelLoader that MultiCallbackAdapter.createDecoder returns.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface DataLoader {
}
