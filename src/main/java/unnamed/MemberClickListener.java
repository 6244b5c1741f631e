package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalneren.reports.MemberCreditDebit;
import com.zalneren.reports.MemberCreditDebitDetails;

import java.util.HashMap;

/**
 * Clicks on a MemberCreditDebit row (RecordListAdapter viewType 9). kind 0, the row: opens
 * MemberCreditDebitDetails with the row map as "Details". kind 1, the manage button of an advance
 * transfer: asks the server to mark its payment as received (fund_transfer_id); the reply comes
 * back to RecordListAdapter.onResponse case 9.
 */
public final class MemberClickListener implements View.OnClickListener {
    public final RecordListAdapter adapter;
    public final HashMap item;
    public final int kind;

    public MemberClickListener(RecordListAdapter adapter, HashMap item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MemberCreditDebit activity = (MemberCreditDebit) adapter.context;
        if (kind == 0) {
            Intent intent = new Intent(activity, MemberCreditDebitDetails.class);
            intent.putExtra("Details", item);
            activity.startActivity(intent);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("fund_transfer_id", AppUtils.encryptAes((String) item.get("fund_transfer_id")));
            new ApiRequestTask(activity, activity, ApiUrls.advancePaymentUrl, params, adapter, Boolean.TRUE).execute();
        }
    }
}
