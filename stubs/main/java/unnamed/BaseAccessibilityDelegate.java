/* Stand-in: androidx's AccessibilityDelegateCompat (its platform delegate and the three callbacks)
   that RecyclerViewAccessibilityDelegate extends. Compile-only piece of a library copy in unnamed/;
   no job reaches it. */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public abstract class BaseAccessibilityDelegate {
    public final View.AccessibilityDelegate delegate = new View.AccessibilityDelegate();

    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        delegate.onInitializeAccessibilityEvent(view, event);
    }

    public void onInitializeAccessibilityNodeInfo(View view, NodeInfoCompat info) {
        delegate.onInitializeAccessibilityNodeInfo(view, info.node);
    }

    public boolean performAccessibilityAction(View view, int action, Bundle arguments) {
        return delegate.performAccessibilityAction(view, action, arguments);
    }
}
