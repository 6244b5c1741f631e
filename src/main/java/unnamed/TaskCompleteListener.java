package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.zalneren.CustomerVerifyMobileOTP;
import com.zalneren.LoginActivity;
import com.zalneren.LoginActivity1;
import com.zalneren.MobileNumberVerified;
import com.zalneren.R;
import com.zalneren.UserRegistration;
import com.zalneren.settings.EmailVerification;
import com.zalneren.settings.VerifyFirebaseMobileOTP;

/**
 * End of a Firebase phone sign-in (kind 10 CustomerVerifyMobileOTP, 6 VerifyFirebaseMobileOTP,
 * also called SignInCompleteListener there): a verified number goes on to the next step of its
 * registration, as VerifyMobileOTPNormal does for the same flows (MobileNumberVerified,
 * EmailVerification); a wrong code shows invalid_otp. The Google sign-in of the login screens
 * (kind 1 LoginActivity1, 2 LoginActivity) goes on to the backend's check of the Google account.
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
            } else if (task.getException() != null) {
                AppUtils.showToast(host, host.getResources().getString(R.string.something_went_wrong));
            }
            return;
        }
        switch (kind) {
            case 1: {
                LoginActivity1 screen = (LoginActivity1) host;
                screen.currentStep = screen.stepCompleteVerify;
                new ClickContext(screen, screen, screen).requestIpAddress();
                return;
            }
            case 2: {
                LoginActivity screen = (LoginActivity) host;
                screen.currentRequest = screen.requestVerify;
                new ClickContext(screen, screen, screen).start();
                return;
            }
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

    /** A Google account the backend doesn't know: its profile form (request 6487), from the signed-in user. */
    public static void completeProfile(Activity host) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        Intent intent = new Intent(host, UserRegistration.class);
        intent.putExtra("DisplayName", user.getDisplayName());
        intent.putExtra("Email", user.getEmail());
        intent.putExtra("PhoneNumber", user.getPhoneNumber());
        intent.putExtra("PhotoUrl", String.valueOf(user.getPhotoUrl()));
        host.startActivityForResult(intent, 6487);
    }
}
