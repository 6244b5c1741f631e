package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.zalneren.R;
import com.zalneren.UserRegVerifyOTP;

/**
 * End of UserRegVerifyOTP's Firebase phone sign-in: a verified number returns RESULT_OK to the
 * registration form that asked for it; a wrong code shows invalid_otp.
 */
public final class VerifyCompleteListener implements OnCompleteListener {
    public final UserRegVerifyOTP host;

    public VerifyCompleteListener(UserRegVerifyOTP host) {
        this.host = host;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        if (task.isSuccessful()) {
            host.setResult(android.app.Activity.RESULT_OK);
            host.finish();
        } else if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
            AppUtils.showToast(host, host.getResources().getString(R.string.invalid_otp));
        } else if (task.getException() != null) {
            AppUtils.showToast(host, host.getResources().getString(R.string.something_went_wrong));
        }
    }
}
