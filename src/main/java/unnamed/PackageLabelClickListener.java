package unnamed;

import android.view.View;
import android.widget.TextView;

import com.zalneren.R;
import com.zalneren.settings.SetPackages;

import java.util.ArrayList;

/**
 * SetPackages' six package labels, 0..5 for customer types 7 down to 2: opens the multi-choice
 * dialog of that type's packages, titled with the type's name. Before the package list has loaded
 * there is nothing to choose and the tap does nothing.
 */
public final class PackageLabelClickListener implements View.OnClickListener {
    public static final int[] TITLES = {R.string.general_consumer, R.string.merchant, R.string.bbps_agent,
            R.string.dtREL, R.string.distributor, R.string.master_distributor};
    public final SetPackages activity;
    public final int kind;

    public PackageLabelClickListener(SetPackages activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        TextView label;
        ArrayList packages;
        switch (kind) {
            case 0: label = activity.type7Label; packages = activity.type7Packages; break;
            case 1: label = activity.type6Label; packages = activity.type6Packages; break;
            case 2: label = activity.type5Label; packages = activity.type5Packages; break;
            case 3: label = activity.type4Label; packages = activity.type4Packages; break;
            case 4: label = activity.type3Label; packages = activity.type3Packages; break;
            default: label = activity.type2Label; packages = activity.type2Packages; break;
        }
        if (packages != null) {
            activity.showSelectionDialog(label, packages, activity.getResources().getString(TITLES[kind]));
        }
    }
}
