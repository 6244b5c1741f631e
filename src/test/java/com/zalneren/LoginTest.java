/*
 * Runs the password login path end to end against the seeded backend and checks where each case
 * ends up. A known number with its password and PIN reaches the home screen, which shows the
 * retailer's name and balance. A wrong password, an empty number and a wrong PIN each leave the
 * user on the screen that refused them, with the backend's or the form's message. Two further
 * tests check that a saved login turns the next launch into the PIN screen, and that a referrer
 * value set before launch reaches the login screen's referral code.
 */
package com.zalneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;

/** The start: launcher, mobile number, password, PIN, home screen. */
public class LoginTest extends JobTest {

    @Test
    public void passwordAndPinLeadHomeWithNameAndBalance() throws Exception {
        login();
        assertEquals("Asha Patil", text("user_name_text"));
        assertEquals("5000.00", text("balance_text"));
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() throws Exception {
        enterMobile(MOBILE);
        d.type("password", "Wrong@999");
        d.click("btnLogin");
        assertEquals(LoginWithPasswordOrOTPActivity.class, d.current().getClass());
        assertEquals("Invalid mobile number or password", d.latestToast());
    }

    @Test
    public void emptyMobileIsRefused() throws Exception {
        enterMobile("");
        assertEquals(LoginActivity1.class, d.current().getClass());
        EditText mobile = (EditText) d.view("mobileNumber");
        assertEquals(d.app().getString(R.string.mobile_required), mobile.getError().toString());
    }

    @Test
    public void savedLoginOpensThePinGateAtTheNextStart() throws Exception {
        login();
        // The relaunch must land on the PIN screen rather than number entry, which holds only if
        // the earlier login was kept across closing every screen.
        d.closeAll();
        d.launch();
        assertEquals(EnterPIN.class, d.current().getClass());
        typePin(PIN);
        assertEquals(HomeActivity.class, d.current().getClass());
    }

    @Test
    public void installReferrerReachesTheLoginScreen() throws Exception {
        // The referrer field is static, so the finally block resets it even if launch throws; left
        // set, it would carry into later tests in the same run.
        unnamed.ReferrerClient.installReferrer = "SHOP42";
        try {
            d.launch();
        } finally {
            unnamed.ReferrerClient.installReferrer = null;
        }
        assertEquals("SHOP42", ((LoginActivity1) d.current()).referralCode);
    }

    @Test
    public void wrongPinIsRefusedByTheBackend() throws Exception {
        enterMobile(MOBILE);
        d.type("password", PASSWORD);
        d.click("btnLogin");
        // 9999 is not the seeded PIN, so the backend refuses it and the PIN screen stays open with
        // its message.
        typePin("9999");
        assertEquals(EnterPIN.class, d.current().getClass());
        assertTrue(d.screen().contains("Invalid PIN"));
    }
}
