/*
 * Exposes a RecyclerView's scroll and collection state to accessibility services and carries out
 * their page-scroll requests. Events and node info are first filled by the base delegate, then
 * extended from the RecyclerView's layout manager with row and column counts and with the platform
 * scroll-forward (4096) and scroll-backward (8192) actions whenever the list can still move that
 * way. performAccessibilityAction turns those same two actions into a smooth scroll of one padded
 * page. The list-specific steps are skipped while adapter updates are pending or no layout manager
 * is attached.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccess;

public final class RecyclerViewAccessibilityDelegate extends BaseAccessibilityDelegate {
    public RecyclerItemDelegate itemDelegate;
    public final RecyclerView recyclerView;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // When no item delegate exists yet, one is created holding a reference back to this
        // instance.
        RecyclerItemDelegate recyclerItemDelegate = this.itemDelegate;
        if (recyclerItemDelegate != null) {
            this.itemDelegate = recyclerItemDelegate;
        } else {
            this.itemDelegate = new RecyclerItemDelegate(this);
        }
    }

    @Override // unnamed.BaseAccessibilityDelegate
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        // Only events whose source is a RecyclerView are extended, and the pending-updates check
        // is made on the stored view rather than on the event source.
        if (!(view instanceof RecyclerView) || this.recyclerView.hasPendingAdapterUpdates()) {
            return;
        }
        RecyclerView targetView = (RecyclerView) view;
        if (targetView.getLayoutManager() == null) {
            return;
        }
        targetView.getLayoutManager().onInitializeAccessibilityEvent(accessibilityEvent);
    }

    @Override // unnamed.BaseAccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoCompat nodeInfoCompat) {
        // Default node info comes from the inherited delegate before the list-specific details are
        // added on top.
        this.delegate.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.node);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView.hasPendingAdapterUpdates() || recyclerView.getLayoutManager() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView layoutOwner = RecyclerViewAccess.recyclerViewOf(layoutManager);
        RecyclerView.Recycler recyclerAdapter = RecyclerViewAccess.recyclerOf(layoutOwner);
        RecyclerView.State recyclerState = RecyclerViewAccess.stateOf(layoutOwner);
        // Each direction is tested on both axes, so a list that can only scroll left still gets
        // the backward action and is marked scrollable.
        if (layoutOwner.canScrollVertically(-1) || layoutOwner.canScrollHorizontally(-1)) {
            nodeInfoCompat.addAction(8192);
            nodeInfoCompat.setScrollable(true);
        }
        if (layoutOwner.canScrollVertically(1) || layoutOwner.canScrollHorizontally(1)) {
            nodeInfoCompat.addAction(4096);
            nodeInfoCompat.setScrollable(true);
        }
        // Row and column counts are asked of the layout manager with the recycler and state of the
        // RecyclerView that owns it.
        nodeInfoCompat.node.setCollectionInfo((AccessibilityNodeInfo.CollectionInfo) CollectionInfoCompat.obtain(layoutManager.getRowCountForAccessibility(recyclerAdapter, recyclerState), layoutManager.getColumnCountForAccessibility(recyclerAdapter, recyclerState), 0).info);
    }

    @Override // unnamed.BaseAccessibilityDelegate
    public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        int verticalScroll;
        int horizontalScroll;
        // The base delegate gets the first chance to handle the action; only unhandled actions
        // reach the scroll logic.
        if (super.performAccessibilityAction(view, action, bundle)) {
            return true;
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView.hasPendingAdapterUpdates() || recyclerView.getLayoutManager() == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView layoutOwner = RecyclerViewAccess.recyclerViewOf(layoutManager);
        RecyclerView.Recycler recyclerAdapter = RecyclerViewAccess.recyclerOf(layoutOwner);
        // One page is the layout manager's size minus its padding: with height 1000, paddingTop 40
        // and paddingBottom 60, a forward action scrolls 900 down and a backward one -900, while
        // an axis that can't move that way contributes 0.
        if (action == 4096) {
            verticalScroll = layoutOwner.canScrollVertically(1) ? (layoutManager.getHeight() - layoutManager.getPaddingTop()) - layoutManager.getPaddingBottom() : 0;
            horizontalScroll = layoutOwner.canScrollHorizontally(1) ? (layoutManager.getWidth() - layoutManager.getPaddingLeft()) - layoutManager.getPaddingRight() : 0;
        } else if (action != 8192) {
            verticalScroll = 0;
            horizontalScroll = 0;
        } else {
            verticalScroll = layoutOwner.canScrollVertically(-1) ? -((layoutManager.getHeight() - layoutManager.getPaddingTop()) - layoutManager.getPaddingBottom()) : 0;
            horizontalScroll = layoutOwner.canScrollHorizontally(-1) ? -((layoutManager.getWidth() - layoutManager.getPaddingLeft()) - layoutManager.getPaddingRight()) : 0;
        }
        // Both distances being 0, as for any other action or a forward request at the end of the
        // list, reports the action as not handled.
        if (verticalScroll == 0 && horizontalScroll == 0) {
            return false;
        }
        // The horizontal distance is passed before the vertical one.
        RecyclerViewAccess.smoothScrollBy(layoutOwner, horizontalScroll, verticalScroll);
        return true;
    }
}
