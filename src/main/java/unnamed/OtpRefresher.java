package unnamed;

import com.mukesh.OnOtpCompletionListener;

/**
 * Completion callback of an OTP entry (MultiCallbackAdapter verifies UserRegVerifyOTP's OTP): the
 * OtpView's completion listener, which only needs to know that the code is complete.
 */
public interface OtpRefresher extends OnOtpCompletionListener {
    void refreshOtpScreen();

    @Override
    default void onOtpCompleted(String otp) {
        refreshOtpScreen();
    }
}
