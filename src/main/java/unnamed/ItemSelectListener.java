package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zalneren.add_money.FundRequest;

/**
 * FundRequest's list picks. 0: a payment mode; its code goes into the hidden payment_mode_label,
 * which is sent as payment_mode ("0" = none chosen). The codes follow the reference messages of
 * onSendRequestClick: bank deposit 1, self deposit 2, bank transfer 7, Google Pay 8, PhonePe 9,
 * NEFT 5, RTGS 6, IMPS 10. 1: a company bank account; its id goes into the hidden to_bank_label,
 * sent as to_bank.
 */
public final class ItemSelectListener implements AdapterView.OnItemClickListener {
    public static final String[] MODE_CODES = {"1", "2", "7", "8", "9", "5", "6", "10"};

    public final FundRequest host;
    public final int kind;

    public ItemSelectListener(FundRequest host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                host.paymentModeView.setText(position < MODE_CODES.length ? MODE_CODES[position] : "0");
                host.utrInput.setError(null);
                return;
            default: {
                BankAccountEntry entry = (BankAccountEntry) host.bankAccountDropdown.getAdapter().getItem(position);
                host.toBankView.setText(entry.id);
            }
        }
    }
}
