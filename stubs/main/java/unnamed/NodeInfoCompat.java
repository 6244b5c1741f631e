/* Stand-in: androidx's AccessibilityNodeInfoCompat (the platform node, actions, scrollable) of
   RecyclerViewAccessibilityDelegate. Compile-only piece of a library copy in unnamed/; no job
   reaches it. */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public class NodeInfoCompat {
    public AccessibilityNodeInfo node;

    public void addAction(int action) {
        node.addAction(action);
    }

    public void setScrollable(boolean scrollable) {
        node.setScrollable(scrollable);
    }
}
