/*
 * Keeps the list and its empty view showing in opposite states. An observer on the current adapter
 * calls checkIfEmpty after full changes, insertions and removals. setAdapter moves that observer
 * from the old adapter to the new one, so only the attached adapter drives visibility. Nothing is
 * toggled until both an empty view and an adapter are set.
 */
package com.zalneren.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows its empty view instead of itself while its adapter has no rows
 * (checked whenever the adapter's rows change), and can take a drag helper.
 */
public class EmptyRecyclerView extends RecyclerView {
    public View emptyView;

    /**
     * Moves and item-range changes keep the row count the same, so only the callbacks that can
     * change it are overridden.
     */
    public final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void checkIfEmpty() {
        // With either one missing, visibility is left alone, so setEmptyView and setAdapter can be
        // called in either order; each one rechecks.
        if (emptyView != null && getAdapter() != null) {
            boolean empty = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistering before the swap keeps a detached adapter's updates from changing this
            // view's visibility.
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        checkIfEmpty();
    }

    public final void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public final void attachDragHelper(ItemTouchHelper helper, int flags) {
        // A null helper is ignored.
        if (helper != null) {
            helper.attachToRecyclerView(this);
        }
    }
}
