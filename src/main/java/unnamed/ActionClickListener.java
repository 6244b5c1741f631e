package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSAddBeneficiary;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSBeneficiaries;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTAddBeneficiary;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTBeneficiaries;
import com.zalneren.settings.Dispute;

import java.util.HashMap;

/**
 * Click listeners of the beneficiary lists and two RecordListAdapter rows. The kind means
 * different things per host:
 * Pay2NewAEPSBeneficiaries 0 opens the search field, 1 adds a beneficiary (request 1111);
 * Pay2NewDMTBeneficiaries 0 adds a beneficiary for the shown remitter (request 1111), 1 opens the
 * search field; RecordListAdapter 0 raises a complaint for the row's transaction, 1 asks for the
 * commission slabs of a package commission row (the reply goes to the adapter).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this(target, null, kind);
    }

    public ActionClickListener(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (target instanceof Pay2NewAEPSBeneficiaries) {
            Pay2NewAEPSBeneficiaries activity = (Pay2NewAEPSBeneficiaries) target;
            if (kind == 0) {
                activity.searchView.setIconified(false);
            } else {
                activity.startActivityForResult(new Intent(activity, Pay2NewAEPSAddBeneficiary.class), 1111);
            }
        } else if (target instanceof Pay2NewDMTBeneficiaries) {
            Pay2NewDMTBeneficiaries activity = (Pay2NewDMTBeneficiaries) target;
            if (kind == 0) {
                Intent intent = new Intent(activity, Pay2NewDMTAddBeneficiary.class);
                intent.putExtra("MobileNumber", activity.mobileView.getText().toString().trim());
                activity.startActivityForResult(intent, 1111);
            } else {
                activity.searchView.setIconified(false);
            }
        } else {
            RecordListAdapter adapter = (RecordListAdapter) target;
            if (kind == 0) {
                Context context = adapter.context;
                Intent intent = new Intent(context, Dispute.class);
                intent.putExtra("TransactionID", ((TextView) payload).getText().toString().trim());
                context.startActivity(intent);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("details_id", AppUtils.encryptAes(((CommissionItem) payload).detailsId));
                BaseActivity host = (BaseActivity) adapter.host;
                new ApiRequestTask(host, host, ApiUrls.COMMISSION_API, params, adapter, true).execute();
            }
        }
    }
}
