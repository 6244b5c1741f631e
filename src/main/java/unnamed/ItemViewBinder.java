package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.R;
import com.zalneren.reports.QRCollectionReport;

import java.util.ArrayList;

/**
 * QRCollectionReport's row kind: inflates layoutResId and shows a QrCollectionItem (payer, date,
 * UTR, business and amount); the row opens the collection's details (RowClickListener 20). After a
 * row is bound every callback hears its position (ScrollCallback asks for the next page at the
 * last row).
 */
public class ItemViewBinder implements ItemDelegate {
    public QRCollectionReport host;
    public int layoutResId;
    public ArrayList<ScrollCallback> callbacks;

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        View view = LayoutInflater.from(host).inflate(layoutResId, parent, false);
        return new QrReportHolder(view, host);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Object item, int position) {
        QrCollectionItem collection = (QrCollectionItem) item;
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.qr_name_label)).setText(collection.shortName);
        ((TextView) view.findViewById(R.id.qr_date_label)).setText(collection.createdAt);
        ((TextView) view.findViewById(R.id.qr_utr_label)).setText(collection.utrNumber);
        ((TextView) view.findViewById(R.id.qr_business_label)).setText(collection.businessName + " (" + collection.customerDisplayId + ")");
        ((TextView) view.findViewById(R.id.qr_amount_label)).setText("\u20b9 " + collection.amount);
        view.setOnClickListener(new RowClickListener(20, holder, collection));
        if (callbacks != null) {
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onBound(position);
            }
        }
    }
}
