package unnamed;

import android.database.DataSetObserver;

import com.zalneren.reports.QRCollectionReport;

/**
 * QRCollectionReport's observer (kind 2) on its adapter's observable: when a further page has
 * been added, the list is redrawn.
 */
public final class DataObserver extends DataSetObserver {
    public final QRCollectionReport host;
    public final int kind;

    public DataObserver(QRCollectionReport host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onChanged() {
        host.adapter.notifyDataSetChanged();
    }
}
