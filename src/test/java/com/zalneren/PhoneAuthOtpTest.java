/*
 * Covers the three phone-auth OTP screens by starting each one directly with the extras it reads.
 * A private helper builds the intent from name and value pairs. The tests read the last phone
 * number and code from static fields on PhoneAuthHelper. Each test types wrong or short codes
 * first where it checks a refusal, then the real code, and asserts the next screen or the screen's
 * result.
 */
package com.zalneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import unnamed.PhoneAuthHelper;

/**
 * The three phone-auth OTP screens (Firebase phone auth, its stand-in sends the code). Nothing in
 * the app starts them, so each test starts its screen with the extras the screen reads.
 */
public class PhoneAuthOtpTest extends JobTest {

    /**
     * Extras come in name, value pairs, so open(VerifyOTP.class, "MobileNumber", m) puts one
     * extra; the count of strings must be even.
     */
    private Activity open(Class<?> screen, String... extras) {
        Intent i = new Intent(d.app(), screen);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return d.start(screen, i);
    }

    /**
     * Six deletes empty the code field after a rejected entry.
     */
    private void clear() {
        for (int i = 0; i < 6; i++) d.click("keyboard_delete");
    }

    @Test
    public void verifyOtpRefusesAWrongCodeAndResendsThenOpensForgotPassword() throws Exception {
        open(VerifyOTP.class, "MobileNumber", MOBILE);
        // The screen passes the number on with the +91 prefix.
        assertEquals("+91" + MOBILE, PhoneAuthHelper.lastPhoneNumber);
        String first = PhoneAuthHelper.lastCode;
        // A code sure to be wrong gets the invalid_otp toast; the resend afterwards must produce a
        // new code.
        typePin(first.equals("000000") ? "111111" : "000000");
        assertEquals(d.app().getString(R.string.invalid_otp), d.latestToast());
        d.later(61);
        d.click("resendText");
        assertNotEquals(first, PhoneAuthHelper.lastCode);
        clear();
        typePin(PhoneAuthHelper.lastCode);
        assertEquals(ForgotPassword.class, d.current().getClass());
    }

    @Test
    public void customerMobileOtpLeadsToMobileVerified() throws Exception {
        // ReferCode is passed empty; the two digits after it fail the app's own length check with
        // err_invalid_otp, and the screen stays.
        open(CustomerVerifyMobileOTP.class, "MobileNumber", "9000033333", "ReferCode", "");
        typePin("12");
        d.click("keyboard_submit");
        assertEquals(d.app().getString(R.string.err_invalid_otp), d.latestToast());
        assertEquals(CustomerVerifyMobileOTP.class, d.current().getClass());
        clear();
        typePin(PhoneAuthHelper.lastCode);
        assertEquals(MobileNumberVerified.class, d.current().getClass());
    }

    @Test
    public void registrationMobileOtpReturnsOk() throws Exception {
        Activity screen = open(UserRegVerifyOTP.class, "Name", "Raj", "Email", "raj@example.com", "Mobile", "9000044444");
        assertEquals("+919000044444", PhoneAuthHelper.lastPhoneNumber);
        typePin(PhoneAuthHelper.lastCode);
        // This screen sets RESULT_OK for its caller instead of opening a next screen, so the
        // result is read from the Robolectric shadow.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
