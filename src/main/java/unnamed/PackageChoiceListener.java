package unnamed;

import android.content.DialogInterface;

/** SetPackages' multi-choice dialog: keeps each tick in the shared selection array. */
public final class PackageChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final boolean[] selection;

    public PackageChoiceListener(boolean[] selection) {
        this.selection = selection;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selection[which] = isChecked;
    }
}
