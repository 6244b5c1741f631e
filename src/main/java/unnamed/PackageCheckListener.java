/*
 * Dialog click handler that writes the dialog's checked flags back into the package list and then
 * refreshes the count text.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import com.zalneren.settings.SetPackages;

import java.util.ArrayList;

public final class PackageCheckListener implements DialogInterface.OnClickListener {
    public final ArrayList packages;
    public final boolean[] selected;
    public final TextView txtCount;
    public PackageCheckListener(SetPackages setPackages, ArrayList packages, boolean[] selected, TextView txtCount)
    {
        this.packages=packages;
        this.selected=selected;
        this.txtCount=txtCount;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Flags map to items by index, so selected must hold at least packages.size() entries.
        for(int j=0;j<packages.size();j++)
        {
            PackageItem item =(PackageItem) packages.get(j);
            item.selected=selected[j];
        }
        // Runs after every flag is copied, so the shown names reflect the new selection.
        SetPackages.showSelectedNames(txtCount, packages);
    }
}
