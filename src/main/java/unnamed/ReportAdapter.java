package unnamed;

import android.database.DataSetObservable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * QRCollectionReport's RecyclerView adapter: rows come from the ItemList set with setItemList and
 * are drawn by the first of binders. observable tells the screen's DataObserver when the list has
 * changed; scroll listeners (LoadMoreHelper) are put on the list it is attached to. dragHelper
 * stays null: the rows can't be dragged.
 */
public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<ItemDelegate> binders = new ArrayList<>();
    public final DataSetObservable observable = new DataSetObservable();
    public final ArrayList<RecyclerView.OnScrollListener> scrollListeners = new ArrayList<>();
    public ItemTouchHelper dragHelper;
    public ItemList itemList;
    public RecyclerView recyclerView;

    public final void setItemList(ItemList itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public final void addScrollListener(RecyclerView.OnScrollListener listener) {
        scrollListeners.add(listener);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(listener);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        for (int i = 0; i < scrollListeners.size(); i++) {
            recyclerView.addOnScrollListener(scrollListeners.get(i));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        for (int i = 0; i < scrollListeners.size(); i++) {
            recyclerView.removeOnScrollListener(scrollListeners.get(i));
        }
        this.recyclerView = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).createHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        binders.get(getItemViewType(position)).bind(holder, itemList.items.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.items.size();
    }
}
