package unnamed;

import com.mukesh.OnOtpCompletionListener;
import com.zalneren.settings.VerifyEmailOTP;

/** OTP completion of VerifyEmailOTP: a full code is checked at once, as the keyboard's submit key does. */
public final class OtpCompletionCallback implements OnOtpCompletionListener {
    public final VerifyEmailOTP host;
    public final int kind;

    public OtpCompletionCallback(VerifyEmailOTP host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onOtpCompleted(String otp) {
        host.verifyOtp();
    }
}
