/*
 * The kind picks an index into two parallel resource tables, and the shared
 * RechargeClickListener.openTopic does the opening.
 */
package unnamed;

import android.view.View;

import com.zalneren.R;
import com.zalneren.settings.HelpBillPayment;

/** The two topics of HelpBillPayment (0, 1): each opens HelpDetails with its title and lines. */
public final class BillPaymentClickListener implements View.OnClickListener {
    /**
     * Entry k of TITLES pairs with entry k of LINES, so kind must be 0 or 1, or the click throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] TITLES = {R.string.help_bill_payment_topic_1, R.string.help_bill_payment_topic_2};
    public static final int[] LINES = {R.array.help_bill_payment_topic_1_lines, R.array.help_bill_payment_topic_2_lines};
    public final HelpBillPayment activity;
    public final int kind;

    public BillPaymentClickListener(HelpBillPayment activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        RechargeClickListener.openTopic(activity, TITLES[kind], LINES[kind]);
    }
}
