package unnamed;

import com.mukesh.OnOtpCompletionListener;
import com.zalneren.VerifyOTP;

/** OTP completion of VerifyOTP: a full code is checked at once, as the keyboard's submit key does. */
public final class PhoneOtpCompletionListener implements OnOtpCompletionListener {
    public final VerifyOTP host;

    public PhoneOtpCompletionListener(VerifyOTP host) {
        this.host = host;
    }

    @Override
    public void onOtpCompleted(String otp) {
        host.verifyCode();
    }
}
