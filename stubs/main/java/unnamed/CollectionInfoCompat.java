/* Stand-in: androidx's AccessibilityNodeInfoCompat.CollectionInfoCompat (obtain; info is the
   platform object) of RecyclerViewAccessibilityDelegate. Compile-only piece of a library copy in
   unnamed/; no job reaches it. */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public class CollectionInfoCompat {
    public final Object info;

    public CollectionInfoCompat(Object info) {
        this.info = info;
    }

    public static CollectionInfoCompat obtain(int rowCount, int columnCount, int selectionMode) {
        return new CollectionInfoCompat(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }
}
