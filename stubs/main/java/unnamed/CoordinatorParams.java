/*
 * Stand-in: CoordinatorLayout.LayoutParams (behavior) in DispatchHolder's CoordinatorLayout copy.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.view.ViewGroup;

public class CoordinatorParams extends ViewGroup.LayoutParams {
    public Object behavior;

    public CoordinatorParams(int width, int height) {
        super(width, height);
    }
}
