/*
 * Completes a DTH plan pick: on a tap it builds a description from the row's title and the checked
 * period chip, pairs it with the shown price, sets both as the OK result of the adapter's host
 * activity and finishes that activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.zalneren.home.Service;

/**
 * A plan row of DTHPlansActivity: returns the price of the checked period chip as Amount and the
 * plan's name with that period as Description (request 5477).
 */
public final class PlanChipClickListener implements View.OnClickListener {
    public final RecordListAdapter adapter;
    public final ChipGroup chipGroup;
    public final TextView descriptionView;
    public final TextView titleView;
    public final TextView priceView;

    public PlanChipClickListener(RecordListAdapter adapter, ChipGroup chipGroup, TextView descriptionView, TextView titleView, TextView priceView) {
        this.adapter = adapter;
        this.chipGroup = chipGroup;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
        this.priceView = priceView;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's host must be an Activity here; a fragment host would fail this cast.
        Activity activity = (Activity) adapter.host;
        String description = titleView.getText().toString().trim();
        // With no chip checked, getCheckedChipId gives View.NO_ID, findViewById returns null and
        // the description stays the bare title.
        Chip checked = (Chip) chipGroup.findViewById(chipGroup.getCheckedChipId());
        if (checked != null) {
            // Example: title "Gold Pack" with chip "1 MONTHS" checked gives "Gold Pack (1
            // MONTHS)".
            description = description + " (" + checked.getText() + ")";
        }
        Intent intent = new Intent(activity, Service.class);
        intent.putExtra("Amount", priceView.getText().toString().trim());
        intent.putExtra("Description", description);
        // The result has to be set before finish() so the calling screen receives it.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
