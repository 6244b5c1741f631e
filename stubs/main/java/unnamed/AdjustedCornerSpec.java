/*
 * Stand-in: material shape AdjustedCornerSize(adjustment, other) built by DispatchHolder.wrapDelegate.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class AdjustedCornerSpec extends CornerSpec {
    public AdjustedCornerSpec(float adjustment, CornerSpec other) {
    }
}
