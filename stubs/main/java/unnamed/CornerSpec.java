/*
 * Stand-in: material shape CornerSize in DispatchHolder.wrapDelegate.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class CornerSpec {
}
