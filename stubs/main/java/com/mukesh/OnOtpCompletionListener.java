/* Stand-in: the completion callback of mukeshsolanki's android-otpview-pinview (not served here). */
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
