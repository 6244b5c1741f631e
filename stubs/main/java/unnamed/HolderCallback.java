/*
 * Stand-in: Library interface in TypedHolder's implements list; none of its methods is left in the merged class.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface HolderCallback {
}
