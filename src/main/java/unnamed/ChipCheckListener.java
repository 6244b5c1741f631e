/*
 * Maps a checked chip back to a bank by its trimmed label, taking the first BankItem in
 * popularBanks whose name equals it, and sets that as the screen's selection and bank text.
 */
package unnamed;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSActivity;

/**
 * Pay2NewAEPSActivity's popular-bank chips (kind 22): checking a chip picks that bank, as the bank
 * picker does (selectedBank and the bank field's text).
 */
public final class ChipCheckListener implements ChipGroup.OnCheckedChangeListener {
    public final Pay2NewAEPSActivity activity;
    public final int kind;

    public ChipCheckListener(Pay2NewAEPSActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        // When the check is cleared, checkedId is View.NO_ID, findViewById returns null, and the
        // selection stays.
        Chip chip = (Chip) group.findViewById(checkedId);
        if (chip == null) {
            return;
        }
        String name = chip.getText().toString().trim();
        for (Object o : activity.popularBanks) {
            BankItem bank = (BankItem) o;
            // The match is exact and case-sensitive, and an unmatched label changes nothing.
            if (bank.name.equals(name)) {
                activity.selectedBank = bank;
                activity.bankInput.setText(bank.name);
                activity.bankInput.setError(null);
                return;
            }
        }
    }
}
