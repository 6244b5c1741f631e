package unnamed;

import com.mukesh.OnOtpCompletionListener;

/**
 * OTP completion callback that TypedHolder(CustomerVerifyEmailOTP, 9) implements: a full code in
 * the OtpView triggers the screen's check.
 */
public interface TriggerListener extends OnOtpCompletionListener {
    void onTriggered();

    @Override
    default void onOtpCompleted(String otp) {
        onTriggered();
    }
}
