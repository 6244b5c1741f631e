package unnamed;

import android.view.View;

import com.zalneren.Registration;

/**
 * Registration's taps: 0 the "Terms and Conditions" link opens the terms page, 1 opens the
 * customer type list, 2 the date of birth picker (dd/MM/yyyy).
 */
public final class ClickAction implements View.OnClickListener {
    public final Registration host;
    public final int kind;

    public ClickAction(Registration host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ClickListener.openTerms(host);
                return;
            case 1:
                host.customerType.showDropDown();
                return;
            default:
                ClickListener.showDatePicker(host, host.dateOfBirth);
        }
    }
}
