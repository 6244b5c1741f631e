package unnamed;

import android.widget.RadioGroup;

import com.zalneren.reports.WalletSummary;

/**
 * WalletSummary's credit/debit wallet switch: picking the other wallet loads its ledger again
 * with the filters as they stand (the same request as the search button).
 */
public final class WalletTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final WalletSummary host;

    public WalletTypeChangeListener(WalletSummary host) {
        this.host = host;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        host.onSearchClick(group);
    }
}
