package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of one QRCollectionReport row (qr_collection_list_item). A click on the row goes to
 * RowClickListener case 20, which opens QRCollectionReportDetails from context.
 */
public class QrReportHolder extends RecyclerView.ViewHolder {
    public final Context context;

    public QrReportHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }
}
