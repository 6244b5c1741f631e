package com.zalneren;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

/** Sign in with Google on both login screens: Google's sign-in screen is a stand-in the device answers. */
public class GoogleSignInTest extends JobTest {

    /** The seeded retailer's Google account, on the old login screen (nothing starts that screen, so the test does). */
    @Test
    public void knownAccountReachesHome() throws Exception {
        d.start(LoginActivity.class, null);
        d.permission(true);
        d.click("google_sign_in");
        d.google("Asha Patil", "asha@example.com");
        assertEquals(EnterPIN.class, d.current().getClass());
        typePin(PIN);
        assertEquals(HomeActivity.class, d.current().getClass());
        assertEquals("Asha Patil", text("user_name_text"));
    }

    /** A cancelled sign-in stays on the login screen; a new account completes its profile and is registered. */
    @Test
    public void newAccountCompletesItsProfileAndIsRegistered() throws Exception {
        d.launch();
        d.permission(true);
        d.click("google_sign_in");
        d.google(null, null);
        assertEquals(LoginActivity1.class, d.current().getClass());
        d.click("google_sign_in");
        d.google("Nita Shah", "nita.signup@example.com");
        assertEquals(UserRegistration.class, d.current().getClass());
        assertEquals("NITA SHAH", text("nameText"));
        d.check("customerRadio", true);
        d.type("mobileInput", "9000055555");
        d.click("dateOfBirthInput");
        d.date(1992, 3, 4);
        d.type("addressInput", "9 Hill Road");
        d.type("pincodeInput", "411001");
        d.type("villageInput", "Kothrud");
        d.click("submitButton");
        typePin(d.backend.lastOtp("9000055555"));
        JSONObject u = d.backend.retailer("9000055555");
        assertEquals("nita.signup@example.com", u.getString("email"));
        assertEquals("PUNE CITY", u.getString("taluka"));
        assertEquals("1992-03-04", u.getString("date_of_birth"));
        assertEquals(EnterPIN.class, d.current().getClass());
        typePin(u.getString("pin"));
        assertEquals(HomeActivity.class, d.current().getClass());
    }
}
