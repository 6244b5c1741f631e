package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.zalneren.CustomerVerifyMobileOTP;
import com.zalneren.MobileNumberVerified;
import com.zalneren.R;
import com.zalneren.settings.EmailVerification;
import com.zalneren.settings.VerifyFirebaseMobileOTP;

/**
 * End of a Firebase phone sign-in (kind 10 CustomerVerifyMobileOTP, 6 VerifyFirebaseMobileOTP,
 * also called SignInCompleteListener there): a verified number goes on to the next step of its
 * registration, as VerifyMobileOTPNormal does for the same flows (MobileNumberVerified,
 * EmailVerification); a wrong code shows invalid_otp.
 */
public final class TaskCompleteListener implements OnCompleteListener {
    public final Activity host;
    public final int kind;

    public TaskCompleteListener(Activity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        if (!task.isSuccessful()) {
            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                AppUtils.showToast(host, host.getResources().getString(R.string.invalid_otp));
            }
            return;
        }
        switch (kind) {
            case 10: {
                CustomerVerifyMobileOTP screen = (CustomerVerifyMobileOTP) host;
                Intent intent = new Intent(screen, MobileNumberVerified.class);
                intent.putExtra("MobileNumber", screen.mobileNumber);
                intent.putExtra("ReferCode", screen.referCode);
                screen.startActivity(intent);
                screen.finish();
                return;
            }
            default: {
                VerifyFirebaseMobileOTP screen = (VerifyFirebaseMobileOTP) host;
                Intent intent = new Intent(screen, EmailVerification.class);
                intent.putExtra("MobileNumber", screen.mobileNumber);
                screen.startActivity(intent);
                screen.finish();
            }
        }
    }
}
