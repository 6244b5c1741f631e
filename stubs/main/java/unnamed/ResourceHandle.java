/*
 * Stand-in: Glide's Resource under the name TaggedHolder's transcoder copy calls it by; it adds nothing to ResourceHolder.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface ResourceHandle extends ResourceHolder {
}
