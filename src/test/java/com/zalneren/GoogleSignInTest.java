package com.zalneren;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Sign in with Google: Google's sign-in screen is a stand-in that the device answers. */
public class GoogleSignInTest extends JobTest {

    /** The seeded retailer's Google account on the old login screen (nothing starts that screen, so the test does); a new account is RegistrationTest's. */
    @Test
    public void knownAccountReachesPinAndHome() throws Exception {
        d.start(LoginActivity.class, null);
        d.permission(true);
        d.click("google_sign_in");
        d.google(null, null);
        assertEquals(LoginActivity.class, d.current().getClass());
        d.click("google_sign_in");
        d.google("Asha Patil", "asha@example.com");
        assertEquals(EnterPIN.class, d.current().getClass());
        typePin(PIN);
        assertEquals(HomeActivity.class, d.current().getClass());
        assertEquals("Asha Patil", text("user_name_text"));
    }
}
