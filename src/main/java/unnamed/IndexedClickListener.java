/*
 * Routes taps on the profile screen's rows by an index fixed at construction. Most indices start
 * an activity through the fragment. Index 5 starts a server request whose reply the fragment
 * receives as listener, and every other index falls to a logout confirmation dialog.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalneren.R;
import com.zalneren.profile.ChangePIN;
import com.zalneren.profile.ChangePassword;
import com.zalneren.profile.Profile;
import com.zalneren.profile.ReferAndEarn;
import com.zalneren.reports.WalletSummary;
import com.zalneren.settings.AppSettings;
import com.zalneren.ui.ProfileFragment;

import java.util.HashMap;

/**
 * ProfileFragment's rows (the targets are inferred from the screens that have no other starter):
 * 0 wallet -> WalletSummary, 1 -> Profile, 2 -> ChangePassword, 3 refer -> ReferAndEarn,
 * 4 -> ChangePIN, 5 -> reset PIN: an OTP is sent to the user's mobile (otpRequestType, answered in
 * ProfileFragment.onResponse, which opens VerifyMobileOTPNormal with isResetPin), 6 -> AppSettings,
 * 7 -> logout, after a confirmation whose "Yes" (TypedHolder) tells the server and clears the
 * session.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final int index;

    public IndexedClickListener(ProfileFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Every branch needs a context to build an intent, a string or a request, so with none the
        // tap does nothing.
        Context context = fragment.getContextSafe();
        if (context == null) {
            return;
        }
        switch (index) {
            case 0:
                fragment.startActivityIntent(new Intent(context, WalletSummary.class));
                return;
            case 1:
                fragment.startActivityIntent(new Intent(context, Profile.class));
                return;
            case 2:
                fragment.startActivityIntent(new Intent(context, ChangePassword.class));
                return;
            case 3:
                fragment.startActivityIntent(new Intent(context, ReferAndEarn.class));
                return;
            case 4:
                fragment.startActivityIntent(new Intent(context, ChangePIN.class));
                return;
            case 5: {
                // The number is kept on the fragment in plain form, and only its encrypted form is
                // sent.
                fragment.mobileNumber = AppUtils.userProfile.mobileNumber;
                HashMap<String, String> params = new HashMap<>();
                params.put("mobile", AppUtils.encryptAes(fragment.mobileNumber));
                // This is set before execute because the fragment is the request's listener and
                // uses requestType to tell which reply it is handling.
                fragment.requestType = fragment.otpRequestType;
                new ApiRequestTask(context, fragment.getFragmentHost(), ApiUrls.sendMobileOtp, params, fragment, true).execute();
                return;
            }
            case 6:
                fragment.startActivityIntent(new Intent(context, AppSettings.class));
                return;
            // Index 7 and any index not listed above land here.
            default: {
                AlertDialogBuilder builder = new AlertDialogBuilder((Object) fragment.getFragmentHost());
                builder.setTitle(context.getString(R.string.logout));
                builder.setMessage(context.getString(R.string.logout_confirm));
                // Both buttons carry code 24; the positive listener also gets the fragment, while
                // the negative one gets only the code.
                builder.setPositiveButton(context.getString(R.string.yes), R.drawable.ic_check, new TypedHolder((Object) fragment, 24));
                builder.setNegativeButton(context.getString(R.string.no), R.drawable.ic_close, new NegativeDialogListener(24));
                builder.create().show();
            }
        }
    }
}
