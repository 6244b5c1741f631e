package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalneren.reports.TransactionHistoryDetails;
import com.zalneren.settings.Dispute;

/**
 * Clicks on a TransactionHistory row (RecordListAdapter viewType 27). kind 1, the row: opens
 * TransactionHistoryDetails with the transaction, as a report view (its dispute section hidden).
 * kind 0, the button of a status "1" row: raises a dispute on that transaction id.
 */
public final class WalletTransactionClickListener implements View.OnClickListener {
    public final RecordListAdapter adapter;
    public final TransactionData transaction;
    public final int kind;

    public WalletTransactionClickListener(RecordListAdapter adapter, TransactionData transaction, int kind) {
        this.adapter = adapter;
        this.transaction = transaction;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Context context = adapter.context;
        if (kind == 1) {
            Intent intent = new Intent(context, TransactionHistoryDetails.class);
            intent.putExtra("Transaction", transaction);
            intent.putExtra("isReportView", true);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, Dispute.class);
            intent.putExtra("TransactionID", transaction.transactionId);
            context.startActivity(intent);
        }
    }
}
