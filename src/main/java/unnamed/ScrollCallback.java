package unnamed;

import com.zalneren.reports.QRCollectionReport;

/**
 * Told by QRCollectionReport's row binder which row was just bound: the last row asks the
 * screen's LoadMoreHelper for the next page.
 */
public final class ScrollCallback {
    public final ReportAdapter adapter;
    public final QRCollectionReport host;

    public ScrollCallback(ReportAdapter adapter, QRCollectionReport host) {
        this.adapter = adapter;
        this.host = host;
    }

    public final void onBound(int position) {
        if (position == adapter.getItemCount() - 1 && host.loadMoreHelper != null) {
            host.loadMoreHelper.check();
        }
    }
}
