/*
 * Stand-in: androidx.core ViewCompat static view-tag map read by DispatchHolder's CoordinatorLayout copy.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.util.WeakHashMap;

public final class ViewHelper {
    public static final WeakHashMap VIEW_TAGS = new WeakHashMap();
}
