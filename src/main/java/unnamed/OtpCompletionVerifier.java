package unnamed;

import com.mukesh.OnOtpCompletionListener;
import com.zalneren.settings.VerifyFirebaseMobileOTP;

/** OTP completion of VerifyFirebaseMobileOTP: a full code is checked at once, as the keyboard's submit key does. */
public final class OtpCompletionVerifier implements OnOtpCompletionListener {
    public final VerifyFirebaseMobileOTP host;

    public OtpCompletionVerifier(VerifyFirebaseMobileOTP host) {
        this.host = host;
    }

    @Override
    public void onOtpCompleted(String otp) {
        host.verifyCode();
    }
}
