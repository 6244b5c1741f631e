package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** A row kind of ReportAdapter: makes the row's holder and fills it from the row's item. */
public interface ItemDelegate {
    RecyclerView.ViewHolder createHolder(ViewGroup parent);

    void bind(RecyclerView.ViewHolder holder, Object item, int position);
}
