package unnamed;

import android.content.Intent;

import com.zalneren.EnterPIN;
import com.zalneren.banking.aeps.SettlementTransfer;

/**
 * MaterialDialog positive button of SettlementTransfer's confirmation (kind 28): asks for the PIN;
 * EnterPIN answers request 9874 with Status=true and the screen then sends the settlement.
 */
public final class ActionDispatcher implements DialogClickListener {
    public final Object target;
    public final int kind;

    public ActionDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(ClickContext dialog) {
        dialog.dismiss();
        SettlementTransfer activity = (SettlementTransfer) target;
        Intent intent = new Intent(activity, EnterPIN.class);
        intent.putExtra("isWalletSettlement", true);
        activity.startActivityForResult(intent, 9874);
    }
}
