package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalneren.R;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSBeneficiaries;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSSettlement;

/**
 * Buttons of a Pay2NewAEPSBeneficiaries row. Kind 0 (shown for verified accounts) settles to the
 * account in Pay2NewAEPSSettlement; kind 1 asks whether to delete it, and the positive button
 * (TaggedHolder, which reads beneficiary and adapter from this listener) sends the delete, whose
 * reply the adapter handles.
 */
public final class BeneficiaryClickListener implements View.OnClickListener {
    public final RecordListAdapter adapter;
    public final Beneficiary beneficiary;
    public final int kind;

    public BeneficiaryClickListener(RecordListAdapter adapter, Object beneficiary, int kind) {
        this.adapter = adapter;
        this.beneficiary = (Beneficiary) beneficiary;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Pay2NewAEPSBeneficiaries activity = (Pay2NewAEPSBeneficiaries) adapter.host;
        if (kind == 0) {
            Intent intent = new Intent(activity, Pay2NewAEPSSettlement.class);
            intent.putExtra("Beneficiary", beneficiary);
            activity.startActivity(intent);
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder((Object) activity);
            builder.setTitle(activity.getResources().getString(R.string.delete_account));
            builder.setMessage(activity.getResources().getString(R.string.delete_account_confirmation_message));
            builder.setPositiveButton(activity.getResources().getString(R.string.yes), R.drawable.ic_check_white_24dp, new TaggedHolder(this, 0));
            builder.setNegativeButton(activity.getResources().getString(R.string.no), R.drawable.ic_close_white_24dp, new NegativeDialogListener(10));
            builder.create().show();
        }
    }
}
