package unnamed;

import android.view.View;

import com.zalneren.add_money.FundRequest;

/**
 * FundRequest's field taps: 0 opens the company bank account list, 1 the payment mode list,
 * 2 the payment date picker (dd/MM/yyyy, no later than today).
 */
public final class FieldClickListener implements View.OnClickListener {
    public final FundRequest host;
    public final int kind;

    public FieldClickListener(FundRequest host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                host.bankAccountDropdown.showDropDown();
                return;
            case 1:
                host.paymentModeDropdown.showDropDown();
                return;
            default:
                ClickListener.showDatePicker(host, host.paymentDateInput);
        }
    }
}
