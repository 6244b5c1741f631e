/*
 * Starts one of two help topic screens from the Help activity on a click; the kind given at
 * construction picks which screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalneren.settings.Help;
import com.zalneren.settings.HelpBillPayment;
import com.zalneren.settings.HelpRecharge;

/** The two options of the Help screen: 0 opens the recharge topics, 1 the bill-payment topics. */
public final class HelpClickListener implements View.OnClickListener {
    public final Help activity;
    public final int kind;

    public HelpClickListener(Help activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 takes the bill-payment branch, so a stray value opens the same
        // screen as 1.
        if (kind == 0) {
            activity.startActivity(new Intent(activity, HelpRecharge.class));
        } else {
            activity.startActivity(new Intent(activity, HelpBillPayment.class));
        }
    }
}
