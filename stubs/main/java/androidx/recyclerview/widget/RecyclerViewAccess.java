/*
 * Compile bridge, not a library class: RecyclerView internals that the R8-inlined RecyclerView
 * callback copies in unnamed.TypedHolder (ViewInfoStore.ProcessCallback) and unnamed.DispatchHolder
 * (ChildHelper.Callback) call, and those of unnamed.RecyclerViewAccessibilityDelegate (the layout
 * manager's RecyclerView, the recycler and state, the nested smooth scroll). They are package-private
 * in the served recyclerview 1.2.1, so this class in the same package hands them on. No job reaches
 * these copies.
 */
package androidx.recyclerview.widget;

import android.view.View;

public final class RecyclerViewAccess {
    private RecyclerViewAccess() {
    }

    public static void postAnimationRunner(RecyclerView recyclerView) {
        recyclerView.postAnimationRunner();
    }

    public static void unscrapView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        recyclerView.mRecycler.unscrapView(holder);
    }

    /** RecyclerView.addAnimatingView (private there), with the same steps. */
    public static void addAnimatingView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        boolean alreadyParented = view.getParent() == recyclerView;
        recyclerView.mRecycler.unscrapView(recyclerView.getChildViewHolder(view));
        if (holder.isTmpDetached()) {
            recyclerView.mChildHelper.attachViewToParent(view, -1, view.getLayoutParams(), true);
        } else if (!alreadyParented) {
            recyclerView.mChildHelper.addView(view, true);
        } else {
            recyclerView.mChildHelper.hide(view);
        }
    }

    public static void dispatchChildDetached(RecyclerView recyclerView, View child) {
        recyclerView.dispatchChildDetached(child);
    }

    public static boolean isRemoved(RecyclerView.ViewHolder holder) {
        return holder.isRemoved();
    }

    public static RecyclerView recyclerViewOf(RecyclerView.LayoutManager layoutManager) {
        return layoutManager.mRecyclerView;
    }

    public static RecyclerView.Recycler recyclerOf(RecyclerView recyclerView) {
        return recyclerView.mRecycler;
    }

    public static RecyclerView.State stateOf(RecyclerView recyclerView) {
        return recyclerView.mState;
    }

    /** The accessibility scroll of LayoutManager.performAccessibilityAction: smooth, with nested scrolling. */
    public static void smoothScrollBy(RecyclerView recyclerView, int dx, int dy) {
        recyclerView.smoothScrollBy(dx, dy, null, RecyclerView.UNDEFINED_DURATION, true);
    }
}
