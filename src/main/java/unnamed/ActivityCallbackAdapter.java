package unnamed;

import com.mukesh.OnOtpCompletionListener;
import com.zalneren.VerifyMobileOTPNormal;

/** OTP completion of VerifyMobileOTPNormal: a full code is checked at once, as the keyboard's submit key does. */
public final class ActivityCallbackAdapter implements OnOtpCompletionListener {
    public final VerifyMobileOTPNormal host;
    public final int kind;

    public ActivityCallbackAdapter(VerifyMobileOTPNormal host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onOtpCompleted(String otp) {
        host.submitOtp();
    }
}
