/*
 * Turns each JSONObject of the top-up list into a row. getView inflates a fresh package_list_item
 * and fills five labels from the object. When a field is missing or malformed it falls back
 * quietly, so a bad row still shows and the list does not fail. The ArrayAdapter super call holds
 * the list and so sets the count, and getView reads its rows from that same list by position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalneren.R;
import com.zalneren.reports.WalletTopup;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * WalletTopup's rows: one wallet top-up of the downline member per data object of the reply,
 * read as transfer_date (yyyy-MM-dd HH:mm:ss), amount, status ("1" credit, else debit), txn_id and
 * remark; it uses the transfer row of RecordListAdapter's four-argument constructor.
 */
public final class WalletTopupAdapter extends ArrayAdapter {
    public final WalletTopup host;
    public final WalletTopup context;
    /**
     * Every element must be a JSONObject, since getView casts it without a check.
     */
    public final ArrayList items;

    public WalletTopupAdapter(WalletTopup host, WalletTopup context, ArrayList items) {
        // Passing items to super ties the adapter's count to this list's size.
        super(context, R.layout.package_list_item, items);
        this.host = host;
        this.context = context;
        this.items = items;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, and convertView is never reused.
        View rowView = LayoutInflater.from(context).inflate(R.layout.package_list_item, null);

        TextView amountLabel = (TextView) rowView.findViewById(R.id.operator_amount_label);
        TextView statusLabel = (TextView) rowView.findViewById(R.id.operator_status_label);
        TextView transactionLabel = (TextView) rowView.findViewById(R.id.transaction_no_label);
        TextView dateLabel = (TextView) rowView.findViewById(R.id.label_narration);
        TextView remarkLabel = (TextView) rowView.findViewById(R.id.label_remarks);

        JSONObject row = (JSONObject) items.get(position);

        BigDecimal amount;
        // optString gives "" for a missing key and new BigDecimal("") throws, so a missing or
        // non-numeric amount shows as 0.00.
        try {
            amount = new BigDecimal(row.optString("amount"));
        } catch (Exception e) {
            amount = BigDecimal.ZERO;
        }
        // Rounded half-up to two places, so "99.995" shows as 100.00 and "1500" as 1500.00 after
        // the rupee sign.
        amountLabel.setText("\u20b9 " + amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

        // Only the string "1" counts as a credit; a missing status or any other value shows as a
        // debit.
        if (row.optString("status").equals("1")) {
            statusLabel.setTextColor(context.getResources().getColor(R.color.green));
            statusLabel.setText(R.string.label_credit);
        } else {
            statusLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            statusLabel.setText(R.string.label_debit);
        }

        String txnId = row.optString("txn_id");
        transactionLabel.setText(txnId.equals("") ? "" : "Tx. No. " + txnId);

        String date = row.optString("transfer_date");
        // If parsing fails, the label keeps the raw transfer_date text; otherwise a time of
        // 13:05:00 is shown as 01:05:00 PM.
        try {
            date = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dateLabel.setText(date);
        remarkLabel.setText(row.optString("remark"));
        return rowView;
    }
}
