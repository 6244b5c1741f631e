/*
 * Stand-in: material shape offset source (getOffset) in DispatchHolder.wrapDelegate.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface OffsetProvider {
    float getOffset();
}
