/*
 * Drives the login screens other than the plain password path: support links, malformed numbers,
 * OTP login with a resend, a number set up for OTP-only login, forgot password and the older login
 * screen with its email OTP. Each test starts from the number entry, or starts the old screen
 * itself. It reads OTPs from the backend by number or email, and it builds codes that are sure to
 * be wrong to check refusals. Several tests end at the PIN screen and type the matching PIN to
 * reach home.
 */
package com.zalneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;

/** The login screens besides the password path: support links, OTP login, forgot password, email OTP. */
public class OtpLoginTest extends JobTest {

    /** The third seeded retailer: login_otp 1 (OTP login), and auth 1 with an email OTP on the old login screen. */
    static final String OTP_MOBILE = "9988776655", OTP_PIN = "2468";

    @Test
    public void supportLinksOpenDialerAndWhatsApp() throws Exception {
        enterMobile(MOBILE);
        d.click("call_support");
        d.click("whatsapp_support");
        // The outside intents are read in click order, index 0 for the call link and index 1 for
        // the chat link, and the real target of each sits inside EXTRA_INTENT.
        Intent dial = d.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        Intent chat = d.outside.get(1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("tel:+919000000001", dial.getData().toString());
        assertEquals("https://api.whatsapp.com/send?phone=919000000002", chat.getData().toString());
    }

    @Test
    public void malformedMobileIsRefused() throws Exception {
        // Five digits is not a valid number, so the number screen keeps focus and shows the format
        // message rather than the empty-field one.
        enterMobile("12345");
        assertEquals(LoginActivity1.class, d.current().getClass());
        assertEquals(d.app().getString(R.string.mobile_validation), ((EditText) d.view("mobileNumber")).getError().toString());
    }

    /** OTP login with a resent code: the code sent first no longer works, the new one logs in. */
    @Test
    public void otpLoginWithResentCodeReachesHome() throws Exception {
        enterMobile(MOBILE);
        d.click("btnSendOTP");
        String first = d.backend.lastOtp(MOBILE);
        // The resend click comes only after d.later(61), and the assertion after it expects the
        // backend to hold a different code.
        d.later(61);
        d.click("resendText");
        assertNotEquals(first, d.backend.lastOtp(MOBILE));
        // The first code is stale now, so the OTP screen stays open and shows the backend's
        // Invalid OTP toast.
        typePin(first);
        assertEquals(VerifyMobileOTPNormal.class, d.current().getClass());
        assertEquals("Invalid OTP", d.latestToast());
        // Six deletes clear the rejected entry before the next digits are typed.
        for (int i = 0; i < 6; i++) d.click("keyboard_delete");
        // Three digits are refused by the app on submit with error_invalid_otp, without the
        // backend's wording.
        typePin("123");
        d.click("keyboard_submit");
        assertEquals(d.app().getString(R.string.error_invalid_otp), d.latestToast());
        for (int i = 0; i < 3; i++) d.click("keyboard_delete");
        typePin(d.backend.lastOtp(MOBILE));
        assertEquals(EnterPIN.class, d.current().getClass());
        typePin(PIN);
        assertEquals(HomeActivity.class, d.current().getClass());
        assertEquals("Asha Patil", text("user_name_text"));
    }

    @Test
    public void numberWithOtpLoginGoesStraightToTheCode() throws Exception {
        // Entering this number alone lands on code entry; the code and then the second PIN lead
        // home to a different balance from the main retailer's.
        enterMobile(OTP_MOBILE);
        assertEquals(VerifyMobileOTPNormal.class, d.current().getClass());
        typePin(d.backend.lastOtp(OTP_MOBILE));
        typePin(OTP_PIN);
        assertEquals(HomeActivity.class, d.current().getClass());
        assertEquals("300.00", text("balance_text"));
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatLogsIn() throws Exception {
        enterMobile(MOBILE);
        d.click("forgot_password_text");
        // A five-digit number is refused on the forgot-password form with the length error before
        // any code is sent.
        d.type("input_mobile", "98765");
        d.click("btn_send");
        assertEquals(d.app().getString(R.string.error_invalid_mobile_length), ((EditText) d.view("input_mobile")).getError().toString());
        d.type("input_mobile", MOBILE);
        d.click("btn_send");
        typePin(d.backend.lastOtp(MOBILE));
        assertEquals(ForgotPassword.class, d.current().getClass());
        // A lowercase-only password is refused with an error on the new-password field; the
        // expected text is looked up by resource id, so it follows whatever the app defines.
        d.type("newPasswordInput", "weakpass");
        d.type("confirmPasswordInput", "weakpass");
        d.click("setPasswordButton");
        assertEquals(d.app().getString(2132017839), ((EditText) d.view("newPasswordInput")).getError().toString());
        // The two entries differ by one digit, and that mismatch is reported as a toast rather
        // than a field error.
        d.type("newPasswordInput", "New@Pass1");
        d.type("confirmPasswordInput", "New@Pass2");
        d.click("setPasswordButton");
        assertEquals(d.app().getString(2132017786), d.latestToast());
        d.type("confirmPasswordInput", "New@Pass1");
        d.click("setPasswordButton");
        // The stored record holds the new password, and the login that follows uses it to reach
        // the PIN screen.
        assertEquals("New@Pass1", d.backend.retailer(MOBILE).getString("password"));
        assertEquals(LoginWithPasswordOrOTPActivity.class, d.current().getClass());
        d.type("password", "New@Pass1");
        d.click("btnLogin");
        assertEquals(EnterPIN.class, d.current().getClass());
    }

    /** The old login screen (nothing starts it, so the test does): password, terms, then the email OTP. */
    @Test
    public void emailOtpAtLoginIsCheckedAndLeadsToPin() throws Exception {
        // The screen is started with no intent, so it runs without extras; the first assertions
        // show it asks for the password up front and hides Next.
        d.start(LoginActivity.class, null);
        d.permission(true);
        assertTrue(d.view("password").isShown());
        assertFalse(d.view("btnNext").isShown());
        d.type("mobile_number_login", OTP_MOBILE);
        d.type("password", "Otp@12345");
        d.click("login_button");
        // Without the terms box ticked the login is refused with the agree_terms toast, and the
        // second click succeeds only after the box is checked.
        assertEquals(d.app().getString(R.string.agree_terms), d.latestToast());
        d.check("terms_checkbox", true);
        d.click("login_button");
        assertEquals(VerifyLoginEmailOTP.class, d.current().getClass());
        String otp = d.backend.lastOtp("meena@example.com");
        // Builds a code sure to differ from the real one: 000000, unless the real code is 000000,
        // then 111111.
        typePin(otp.equals("000000") ? "111111" : "000000");
        assertEquals(d.app().getString(R.string.error_invalid_otp), ((EditText) d.view("otpView")).getError().toString());
        for (int i = 0; i < 6; i++) d.click("keyboard_delete");
        typePin(otp);
        // The right code marks the email verified in the backend before the PIN screen opens.
        assertTrue(d.backend.isVerified("meena@example.com"));
        assertEquals(EnterPIN.class, d.current().getClass());
        typePin(OTP_PIN);
        assertEquals(HomeActivity.class, d.current().getClass());
    }
}
