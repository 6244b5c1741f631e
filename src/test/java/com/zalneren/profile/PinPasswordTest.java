/*
 * Checks PIN and password changes made from the profile tab against the backend's retailer record
 * for MOBILE. Its pin and password fields are read directly after each action. A successful change
 * is then used on a restart or a fresh login, while a refused one must leave the stored value
 * equal to PIN or PASSWORD.
 */
package com.zalneren.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.zalneren.EnterPIN;
import com.zalneren.HomeActivity;
import com.zalneren.JobTest;
import com.zalneren.LoginActivity1;
import com.zalneren.R;

import org.junit.Test;

/** PIN and password from the profile tab: change PIN, change password, reset PIN after the OTP. */
public class PinPasswordTest extends JobTest {

    @Test
    public void aChangedPinIsStoredAndThenOpensTheApp() throws Exception {
        login();
        d.click("navigation_profile");
        d.click("tr");
        assertEquals(ChangePIN.class, d.current().getClass());
        d.type("old_pin", PIN);
        d.type("new_pin", "5678");
        d.click("btn_change_pin");
        assertEquals("PIN changed successfully", d.latestToast());
        // The new PIN is confirmed on the backend, not only through the toast.
        assertEquals("5678", d.backend.retailer(MOBILE).getString("pin"));

        // the app starts again: the saved login asks for the PIN, and the new one opens it
        d.closeAll();
        // closeAll then launch restarts the app with the saved login kept, so only the PIN is
        // asked for.
        d.launch();
        assertEquals(EnterPIN.class, d.current().getClass());
        typePin("5678");
        assertEquals(HomeActivity.class, d.current().getClass());
    }

    @Test
    public void aWrongOldPinIsRefused() throws Exception {
        login();
        d.click("navigation_profile");
        d.click("tr");
        d.type("old_pin", "9999");
        d.type("new_pin", "5678");
        d.click("btn_change_pin");
        assertEquals("The old PIN is wrong", d.latestToast());
        assertEquals(ChangePIN.class, d.current().getClass());
        // A wrong old PIN keeps the screen open and leaves the stored PIN unchanged.
        assertEquals(PIN, d.backend.retailer(MOBILE).getString("pin"));
    }

    @Test
    public void aChangedPasswordLogsInAfterTheRestart() throws Exception {
        login();
        d.click("navigation_profile");
        d.click("sr");
        assertEquals(ChangePassword.class, d.current().getClass());
        d.type("old_password", PASSWORD);
        d.type("new_password", "Shop#2026");
        d.type("confirm_password", "Shop#2026");
        d.click("btn_change");
        assertEquals("Shop#2026", d.backend.retailer(MOBILE).getString("password"));

        // the session is cleared and the app starts again from the mobile number
        assertEquals(LoginActivity1.class, d.current().getClass());
        // Logging in again goes through the number, then the password, then the PIN.
        d.type("mobileNumber", MOBILE);
        d.click("btnNext");
        d.type("password", "Shop#2026");
        d.click("btnLogin");
        typePin(PIN);
        assertEquals(HomeActivity.class, d.current().getClass());
    }

    @Test
    public void aPasswordOutsideThePatternIsRefusedBeforeSending() throws Exception {
        login();
        d.click("navigation_profile");
        d.click("sr");
        d.type("old_password", PASSWORD);
        d.type("new_password", "shop2026");
        d.type("confirm_password", "shop2026");
        d.click("btn_change");
        // shop2026 is refused on the form before sending: the error sits on new_password and the
        // stored password is still PASSWORD.
        assertEquals(d.app().getString(R.string.toast_incorrect_pass), ((EditText) d.view("new_password")).getError().toString());
        assertEquals(PASSWORD, d.backend.retailer(MOBILE).getString("password"));
    }

    @Test
    public void resetPinAfterTheOtp() throws Exception {
        login();
        d.click("navigation_profile");
        d.click("fort");
        // The OTP is read from the backend and typed through the same PIN entry as a PIN. ResetPIN
        // opens only after it is entered.
        String otp = d.backend.lastOtp(MOBILE);
        assertNotNull(otp);
        typePin(otp);
        assertEquals(ResetPIN.class, d.current().getClass());
        d.type("newPin", "4321");
        d.type("confirmPin", "4321");
        d.click("okButton");
        assertEquals("PIN reset successfully", d.latestToast());
        assertEquals("4321", d.backend.retailer(MOBILE).getString("pin"));
    }
}
