package unnamed;

import com.mukesh.OnOtpCompletionListener;
import com.zalneren.VerifyLoginEmailOTP;

/** OTP completion of VerifyLoginEmailOTP: a full code is checked at once, as the keyboard's submit key does. */
public final class LoginEmailOtpCompletionListener implements OnOtpCompletionListener {
    public final VerifyLoginEmailOTP host;

    public LoginEmailOtpCompletionListener(VerifyLoginEmailOTP host) {
        this.host = host;
    }

    @Override
    public void onOtpCompleted(String otp) {
        host.verifyOtp();
    }
}
