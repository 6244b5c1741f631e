/*
 * Tests the PIN screen that follows a password login: a short PIN, fingerprint unlock when one is
 * enrolled, the hidden fingerprint link when none is, forgot PIN and the way back to login. A
 * shared helper logs in with the seeded number and password and stops at the PIN screen.
 * Fingerprint enrollment has to be set before that helper runs.
 */
package com.zalneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The PIN gate after login: PIN checks, fingerprint, forgot PIN, back to login. */
public class PinGateTest extends JobTest {

    /**
     * Shared start: seeded number and password, ending on the PIN screen, which the assertion
     * confirms before the test goes on.
     */
    private void toPin() throws Exception {
        enterMobile(MOBILE);
        d.type("password", PASSWORD);
        d.click("btnLogin");
        assertEquals(EnterPIN.class, d.current().getClass());
    }

    @Test
    public void shortPinIsRefusedBeforeTheBackend() throws Exception {
        toPin();
        typePin("12");
        d.click("keyboard_submit");
        // A two-digit PIN keeps the PIN screen open with a toast whose text is looked up by
        // resource id.
        assertEquals(d.app().getString(2132017926), d.latestToast());
        assertEquals(EnterPIN.class, d.current().getClass());
    }

    @Test
    public void enrolledFingerprintUnlocksWithoutThePin() throws Exception {
        // Enrollment is set before the PIN screen opens; a failed touch keeps the gate closed and
        // a matching one opens home.
        d.fingerprintEnrolled(true);
        toPin();
        d.touchFingerprint(false);
        assertEquals(EnterPIN.class, d.current().getClass());
        d.touchFingerprint(true);
        assertEquals(HomeActivity.class, d.current().getClass());
        assertEquals("5000.00", text("balance_text"));
    }

    @Test
    public void phoneWithoutFingerprintHidesTheFingerprintLink() throws Exception {
        d.fingerprintEnrolled(false);
        toPin();
        // With no fingerprint enrolled, the fingerprint view id must not appear anywhere in the
        // screen dump.
        assertFalse(d.screen().contains("fingerprintText"));
    }

    @Test
    public void forgotPinSendsTheResetLink() throws Exception {
        toPin();
        d.click("forgot_pin_text");
        assertEquals(ForgotPIN.class, d.current().getClass());
        d.click("sendLinkButton");
        assertEquals(EnterPIN.class, d.current().getClass());
        assertEquals("A link to reset your PIN was sent to asha@example.com", d.latestToast());
        // The reset request is stored in pin_reset_links under the logged-in customer's id, 101.
        assertEquals("101", d.backend.list("pin_reset_links").getJSONObject(0).getString("customer_id"));
    }

    @Test
    public void continueToLoginDropsTheSavedLogin() throws Exception {
        toPin();
        d.click("continue_to_login_text");
        // The confirmation's positive button has to be pressed; after it, login_pref no longer
        // holds the authorization token.
        d.click("button_positive");
        assertEquals(LoginActivity1.class, d.current().getClass());
        assertFalse(d.app().getSharedPreferences("login_pref", 0).contains("authorization_token"));
    }
}
