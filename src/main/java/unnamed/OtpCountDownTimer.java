/*
 * Counts down a resend wait in one-second steps and switches a screen from "waiting" to "resend
 * available". The constructor picks three views from the host once, by kind, and caches them, so
 * onTick and onFinish only touch those cached references. PhoneVerificationCallbacks creates it,
 * hides the resend link, shows the countdown area and then starts it. Every callback first checks
 * that the host is not finishing, so a closing screen's views are left alone.
 */
package unnamed;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.zalneren.CustomerVerifyEmailOTP;
import com.zalneren.CustomerVerifyMobileOTP;
import com.zalneren.UserRegVerifyOTP;
import com.zalneren.VerifyLoginEmailOTP;
import com.zalneren.VerifyMobileOTPNormal;
import com.zalneren.VerifyOTP;
import com.zalneren.settings.VerifyEmailOTP;
import com.zalneren.settings.VerifyFirebaseMobileOTP;

/**
 * The resend countdown of the OTP screens (also called ResendCountDownTimer and ResendTimer there):
 * each second the seconds left go into the screen's timer text; at the end the countdown area is
 * hidden and the resend link shown. Kind by screen: 0 CustomerVerifyEmailOTP,
 * 1 CustomerVerifyMobileOTP, 2 UserRegVerifyOTP, 5 VerifyEmailOTP, 6 VerifyFirebaseMobileOTP,
 * 7 VerifyLoginEmailOTP, 8 VerifyMobileOTPNormal, 9 VerifyOTP.
 */
public final class OtpCountDownTimer extends CountDownTimer {
    public final Activity host;
    public final int kind;
    /**
     * These three are read from the screen once, at construction. A screen field that is still
     * null then stays null here for the whole countdown, and the callbacks skip that view.
     */
    public View countdownArea;
    public View resendLink;
    public TextView timerText;

    public OtpCountDownTimer(Activity host, long millisInFuture, int kind) {
        // The tick interval is fixed at 1000 ms, and millisInFuture is the whole wait; for
        // example, 30000 gives about thirty ticks.
        super(millisInFuture, 1000L);
        this.host = host;
        this.kind = kind;
        // Each branch casts host to the screen of its kind, so host must be that class. Any kind
        // not listed, including 3 and 4, takes the default branch and needs a VerifyOTP.
        switch (kind) {
            case 0: {
                CustomerVerifyEmailOTP screen = (CustomerVerifyEmailOTP) host;
                countdownArea = screen.resendLayout;
                resendLink = screen.resendLink;
                timerText = screen.timerText;
                break;
            }
            case 1: {
                CustomerVerifyMobileOTP screen = (CustomerVerifyMobileOTP) host;
                countdownArea = screen.resendLayout;
                // For this kind, the view shown when the countdown ends is the screen's
                // headingText.
                resendLink = screen.headingText;
                timerText = screen.timerText;
                break;
            }
            case 2: {
                UserRegVerifyOTP screen = (UserRegVerifyOTP) host;
                countdownArea = screen.otpInputContainer;
                resendLink = screen.resendVerify;
                timerText = screen.timeTxt;
                break;
            }
            case 5: {
                VerifyEmailOTP screen = (VerifyEmailOTP) host;
                countdownArea = screen.timerLayout;
                resendLink = screen.resendButton;
                timerText = screen.timerText;
                break;
            }
            case 6: {
                VerifyFirebaseMobileOTP screen = (VerifyFirebaseMobileOTP) host;
                countdownArea = screen.timerLayout;
                resendLink = screen.resendButton;
                timerText = screen.timerText;
                break;
            }
            case 7: {
                VerifyLoginEmailOTP screen = (VerifyLoginEmailOTP) host;
                countdownArea = screen.timerLayout;
                resendLink = screen.resendText;
                timerText = screen.timerText;
                break;
            }
            case 8: {
                VerifyMobileOTPNormal screen = (VerifyMobileOTPNormal) host;
                countdownArea = screen.timerLayout;
                // For this kind, a whole resendLayout is shown at the end rather than a single
                // text view.
                resendLink = screen.resendLayout;
                timerText = screen.timerText;
                break;
            }
            default: {
                VerifyOTP screen = (VerifyOTP) host;
                countdownArea = screen.timerLayout;
                resendLink = screen.resendText;
                timerText = screen.timerText;
                break;
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (host.isFinishing() || timerText == null) {
            return;
        }
        // Integer division truncates, so 29999 ms left shows "29".
        timerText.setText(String.valueOf(millisUntilFinished / 1000L));
    }

    @Override
    public void onFinish() {
        if (host.isFinishing()) {
            return;
        }
        // Hiding the countdown and showing the link is the reverse of what onCodeSent does before
        // start, so each new countdown begins from the waiting state.
        if (countdownArea != null) {
            countdownArea.setVisibility(View.GONE);
        }
        if (resendLink != null) {
            resendLink.setVisibility(View.VISIBLE);
        }
    }
}
