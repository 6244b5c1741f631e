/*
 * Routes each MobilePrepaid control, told apart by kind, to its next screen. The pickers hand over
 * the activity's operator or circle list and wait for a result. The plan and offer links first
 * check the entered number and the chosen operator through hasValidNumber and hasOperator,
 * stopping at the first failure, and then pass the trimmed values as extras. Any kind other than 0
 * to 3 falls to the plan-sheet case, which only shows activity.planSheet.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalneren.R;
import com.zalneren.home.MobilePlansActivity;
import com.zalneren.home.MobilePrepaid;
import com.zalneren.home.PlanSheet;
import com.zalneren.home.PlansActivity;
import com.zalneren.home.SelectCircle;
import com.zalneren.home.SelectOperator;

/**
 * MobilePrepaid's pickers and links: 0 operator (SelectOperator, 9876), 1 circle (SelectCircle,
 * 1654), 2 "View plans" (MobilePlansActivity, 5477), 3 "View offers" (PlansActivity, 5477), 4 the
 * plan-sheet link (PlanSheet). Plans need the operator, the number and the circle; offers the
 * number and the operator; each missing one is reported as the proceed button reports it.
 */
public final class OperatorClickListener implements View.OnClickListener {
    public final MobilePrepaid activity;
    public final int kind;

    public OperatorClickListener(MobilePrepaid activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MobilePrepaid activity = this.activity;
        switch (kind) {
            case 0: {
                Intent intent = new Intent(activity, SelectOperator.class);
                intent.putExtra("OperatorList", activity.operatorList);
                // The chosen operator comes back under request code 9876.
                activity.startActivityForResult(intent, 9876);
                return;
            }
            case 1: {
                Intent intent = new Intent(activity, SelectCircle.class);
                intent.putExtra("CircleList", activity.circleList);
                activity.startActivityForResult(intent, 1654);
                return;
            }
            case 2: {
                // The number is checked before the operator, so when both are missing only the
                // number error shows.
                if (!hasValidNumber(activity) || !hasOperator(activity)) {
                    return;
                }
                // A circle id of "" or "0" means no circle is chosen; this check runs only after
                // the number and operator pass.
                if (StringUtils.textEquals(activity.tvCircleId, "") || StringUtils.textEquals(activity.tvCircleId, "0")) {
                    AppUtils.showToast(activity, activity.getResources().getString(R.string.error_empty_circle));
                    return;
                }
                Intent intent = new Intent(activity, MobilePlansActivity.class);
                intent.putExtra("OperatorID", activity.tvOperatorId.getText().toString().trim());
                intent.putExtra("CircleID", activity.tvCircleId.getText().toString().trim());
                intent.putExtra("MobileNumber", activity.etNumber.getText().toString().trim());
                // Plans and offers both use 5477, so results from either arrive under the same
                // request code.
                activity.startActivityForResult(intent, 5477);
                return;
            }
            case 3: {
                // Offers skip the circle check; only the number and the operator are needed.
                if (!hasValidNumber(activity) || !hasOperator(activity)) {
                    return;
                }
                Intent intent = new Intent(activity, PlansActivity.class);
                intent.putExtra("MobileNumber", activity.etNumber.getText().toString().trim());
                intent.putExtra("OperatorID", activity.tvOperatorId.getText().toString().trim());
                activity.startActivityForResult(intent, 5477);
                return;
            }
            // Also reached by any unlisted kind; it needs no validation and expects no result.
            default: {
                Intent intent = new Intent(activity, PlanSheet.class);
                intent.putExtra("PlanImage", activity.planSheet);
                activity.startActivity(intent);
            }
        }
    }

    private static boolean hasValidNumber(MobilePrepaid activity) {
        // The number is trimmed first, so spaces around it do not count toward its length.
        String number = activity.etNumber.getText().toString().trim();
        if (number.equals("")) {
            // The error is set on the field and focus moves there, so the user lands on the field
            // to correct it.
            activity.etNumber.setError(activity.getResources().getString(R.string.error_empty_number));
            activity.etNumber.requestFocus();
            return false;
        }
        // The entry must be exactly ten characters, and AppUtils.isValidMobileNumber must also
        // accept it; a nine-digit entry stops at the length test.
        if (number.length() != 10 || !AppUtils.isValidMobileNumber(number)) {
            activity.etNumber.setError(activity.getResources().getString(R.string.error_mobile_invalid));
            activity.etNumber.requestFocus();
            return false;
        }
        return true;
    }

    private static boolean hasOperator(MobilePrepaid activity) {
        // An operator id of "" or "0" counts as no operator chosen, the same rule as for the
        // circle.
        if (StringUtils.textEquals(activity.tvOperatorId, "") || StringUtils.textEquals(activity.tvOperatorId, "0")) {
            AppUtils.showToast(activity, activity.getResources().getString(R.string.error_empty_operator_id));
            return false;
        }
        return true;
    }
}
