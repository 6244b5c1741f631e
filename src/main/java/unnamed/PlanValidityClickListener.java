/*
 * Completes a mobile plan pick: on a tap it takes the trimmed price and description texts, returns
 * them in the OK result of the activity that holds the plans fragment, and finishes that activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalneren.home.Service;

/**
 * A plan row of MobilePlansActivity (PlansFragment's list): returns the plan's price as Amount and
 * its description as Description (request 5477 of MobilePrepaid or Service).
 */
public final class PlanValidityClickListener implements View.OnClickListener {
    public final RecordListAdapter adapter;
    public final TextView descriptionView;
    public final TextView validityView;
    public final TextView priceView;

    public PlanValidityClickListener(RecordListAdapter adapter, TextView descriptionView, TextView validityView, TextView priceView) {
        this.adapter = adapter;
        this.descriptionView = descriptionView;
        this.validityView = validityView;
        this.priceView = priceView;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's host is the fragment, so the activity comes from requireActivity, which
        // throws if the fragment is no longer attached.
        Activity activity = ((Fragment) adapter.host).requireActivity();
        Intent intent = new Intent(activity, Service.class);
        intent.putExtra("Amount", priceView.getText().toString().trim());
        intent.putExtra("Description", descriptionView.getText().toString().trim());
        activity.setResult(Activity.RESULT_OK, intent);
        // finish() follows setResult so the result travels back with the closing screen.
        activity.finish();
    }
}
