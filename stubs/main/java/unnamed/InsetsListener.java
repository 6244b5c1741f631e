/*
 * Stand-in: androidx.core OnApplyWindowInsetsListener as DispatchHolder (CoordinatorLayout copy) and TaskHolder implement it; each names the insets type differently, so both forms are here.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.view.View;

public interface InsetsListener {
    default InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        return insets;
    }

    default WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        return insets;
    }
}
