/*
 * Handles two promo-code actions on a MobilePrepaidConfirm screen: mode 0 opens the
 * SelectPromocode picker, and any other mode removes the applied promo.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalneren.home.MobilePrepaidConfirm;
import com.zalneren.home.SelectPromocode;

public final class PromocodeClickListener implements View.OnClickListener {
    public final int mode;
    public final MobilePrepaidConfirm confirm;

    public PromocodeClickListener(MobilePrepaidConfirm mobilePrepaidConfirm, int i) {
        this.mode = i;
        this.confirm = mobilePrepaidConfirm;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        MobilePrepaidConfirm mobilePrepaidConfirm = this.confirm;
        switch (i) {
            case 0:
                // The picker gets the trimmed amount, operator id and service id as extras and is
                // started for a result, which Android delivers to the confirm screen's
                // onActivityResult with request code 1234.
                Intent intent = new Intent(mobilePrepaidConfirm, SelectPromocode.class);
                intent.putExtra("recharge_amount", mobilePrepaidConfirm.amountInput.getText().toString().trim());
                intent.putExtra("operator_id", mobilePrepaidConfirm.operatorId);
                intent.putExtra("service_id", mobilePrepaidConfirm.serviceStatus.serviceId);
                mobilePrepaidConfirm.startActivityForResult(intent, 1234);
                return;
            default:
                // Clears the promo id, code and description texts, hides the promo layout (8 is
                // View.GONE) and shows the link again (0 is View.VISIBLE), so the screen returns
                // to its no-promo state.
                mobilePrepaidConfirm.promoCodeIdView.setText("");
                mobilePrepaidConfirm.promoCodeView.setText("");
                mobilePrepaidConfirm.promoDescriptionView.setText("");
                mobilePrepaidConfirm.promoLayout.setVisibility(8);
                mobilePrepaidConfirm.promoLink.setVisibility(0);
                return;
        }
    }
}
