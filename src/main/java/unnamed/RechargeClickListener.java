package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalneren.R;
import com.zalneren.settings.HelpDetails;
import com.zalneren.settings.HelpRecharge;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The four topics of HelpRecharge (0..3). Each opens HelpDetails with the extra "Help": the topic
 * title and its lines (opening, steps, closing) from the string resources.
 */
public final class RechargeClickListener implements View.OnClickListener {
    public static final int[] TITLES = {R.string.help_recharge_topic_1, R.string.help_recharge_topic_2,
            R.string.help_recharge_topic_3, R.string.help_recharge_topic_4};
    public static final int[] LINES = {R.array.help_recharge_topic_1_lines, R.array.help_recharge_topic_2_lines,
            R.array.help_recharge_topic_3_lines, R.array.help_recharge_topic_4_lines};
    public final HelpRecharge activity;
    public final int kind;

    public RechargeClickListener(HelpRecharge activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        openTopic(activity, TITLES[kind], LINES[kind]);
    }

    /** Starts HelpDetails for one topic; BillPaymentClickListener uses it too. */
    public static void openTopic(Activity activity, int titleRes, int linesRes) {
        ArrayList items = new ArrayList(Arrays.asList(activity.getResources().getStringArray(linesRes)));
        Intent intent = new Intent(activity, HelpDetails.class);
        intent.putExtra("Help", new ExpandableGroup(activity.getResources().getString(titleRes), items));
        activity.startActivity(intent);
    }
}
