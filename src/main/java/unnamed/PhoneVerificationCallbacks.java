/*
 * Passes phone-verification events to one of four OTP screens. Each method switches on kind and
 * casts host, so the host must be the class that matches its kind. onCodeSent runs on every sent
 * code, resends included, and each call creates and starts a new OtpCountDownTimer.
 * onVerificationCompleted only fills the OTP field and leaves checking to that field's listener.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.zalneren.CustomerVerifyMobileOTP;
import com.zalneren.R;
import com.zalneren.UserRegVerifyOTP;
import com.zalneren.VerifyOTP;
import com.zalneren.settings.VerifyFirebaseMobileOTP;

/**
 * The phone-auth callbacks of the Firebase OTP screens (kind 0 CustomerVerifyMobileOTP,
 * 1 UserRegVerifyOTP, 2 VerifyFirebaseMobileOTP, 3 VerifyOTP). A sent code stores the
 * verification id and resend token in the screen and starts its resend countdown; an
 * automatically read code is put into the OTP field, whose completion listener verifies it; a
 * failure shows its message.
 */
public final class PhoneVerificationCallbacks {
    public final Activity host;
    public final int kind;

    public PhoneVerificationCallbacks(Activity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    public void onCodeSent(String verificationId, ResendToken token) {
        OtpCountDownTimer timer;
        // Maps this class's kind to the timer's kind: 0 to 1, 1 to 2, 2 to 6, and any other value
        // to 9. Each screen supplies the wait length from its own field.
        switch (kind) {
            case 0: {
                CustomerVerifyMobileOTP screen = (CustomerVerifyMobileOTP) host;
                screen.verificationId = verificationId;
                screen.resendToken = token;
                timer = new OtpCountDownTimer(screen, screen.resendIntervalMillis, 1);
                break;
            }
            case 1: {
                UserRegVerifyOTP screen = (UserRegVerifyOTP) host;
                screen.id = verificationId;
                screen.token = token;
                timer = new OtpCountDownTimer(screen, screen.timer, 2);
                break;
            }
            case 2: {
                VerifyFirebaseMobileOTP screen = (VerifyFirebaseMobileOTP) host;
                screen.verificationId = verificationId;
                screen.resendToken = token;
                timer = new OtpCountDownTimer(screen, screen.timeoutMillis, 6);
                break;
            }
            default: {
                VerifyOTP screen = (VerifyOTP) host;
                screen.verificationId = verificationId;
                screen.resendToken = token;
                timer = new OtpCountDownTimer(screen, screen.timeoutMillis, 9);
                break;
            }
        }
        // The link is hidden and the countdown shown before start, the reverse of the timer's
        // onFinish, so each sent code begins in the waiting state.
        if (timer.resendLink != null) {
            timer.resendLink.setVisibility(View.GONE);
        }
        if (timer.countdownArea != null) {
            timer.countdownArea.setVisibility(View.VISIBLE);
        }
        timer.start();
    }

    public void onVerificationCompleted(PhoneCredential credential) {
        // A null credential, or one without an SMS code, leaves the field untouched and verifies
        // nothing here.
        String code = credential == null ? null : credential.getSmsCode();
        if (code == null) {
            return;
        }
        switch (kind) {
            case 0:
                ((CustomerVerifyMobileOTP) host).otpView.setText(code);
                return;
            case 1:
                ((UserRegVerifyOTP) host).otpInput.setText(code);
                return;
            case 2:
                ((VerifyFirebaseMobileOTP) host).otpView.setText(code);
                return;
            default:
                ((VerifyOTP) host).otpView.setText(code);
        }
    }

    public void onVerificationFailed(Exception e) {
        String message = e == null ? null : e.getMessage();
        // A null exception or an empty message falls back to the invalid_otp string, so a toast is
        // always shown.
        if (message == null || message.isEmpty()) {
            message = host.getResources().getString(R.string.invalid_otp);
        }
        AppUtils.showToast(host, message);
    }
}
