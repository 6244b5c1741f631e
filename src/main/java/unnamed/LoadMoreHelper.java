package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.reports.QRCollectionReport;

/**
 * Paging of QRCollectionReport: when the list is scrolled to within threshold rows of its end,
 * the next page is asked for (host.loadPage, from host.offset). loading is true while a page is
 * on its way; a page that brings nothing new sets stopped, and no page is asked for after that.
 * start() checks again after a page has come in.
 */
public final class LoadMoreHelper extends RecyclerView.OnScrollListener {
    public final QRCollectionReport host;
    public final RecyclerView recyclerView;
    public final int threshold;
    public boolean loading = false;
    public boolean stopped = false;
    public int requestedOffset = -1;

    public LoadMoreHelper(QRCollectionReport host, RecyclerView recyclerView, int threshold) {
        this.host = host;
        this.recyclerView = recyclerView;
        this.threshold = threshold;
    }

    public final void start() {
        if (requestedOffset == host.items.items.size()) {
            // the last page added nothing: everything is here
            stopped = true;
        }
        check();
    }

    public final void check() {
        if (loading || stopped) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            return;
        }
        int lastVisible = count - 1;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
        if (lastVisible >= count - 1 - threshold) {
            loading = true;
            requestedOffset = host.offset;
            host.loadPage();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        check();
    }
}
