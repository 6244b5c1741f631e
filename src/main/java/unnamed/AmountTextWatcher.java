package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalneren.banking.dmt.pay2new.Pay2NewDMT;

/**
 * Pay2NewDMT's amount field (kind 3): charges shown for an earlier amount no longer hold, so an
 * edit hides the charges card and offers "view charges" again.
 */
public final class AmountTextWatcher implements TextWatcher {
    public final Object target;
    public final int kind;

    public AmountTextWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Pay2NewDMT activity = (Pay2NewDMT) target;
        if (activity.chargesCard != null) activity.chargesCard.setVisibility(View.GONE);
        if (activity.viewChargesButton != null) activity.viewChargesButton.setVisibility(View.VISIBLE);
    }
}
