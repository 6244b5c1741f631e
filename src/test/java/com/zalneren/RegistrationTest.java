/*
 * Walks the sign-up routes end to end. A new number goes through mobile OTP, email, email OTP and
 * a short form. A referral link carries its code into that form. The older login screen's Register
 * leads to a three-tab form. A Google account completes a profile after a mobile OTP. Each test
 * checks the form's refusals, then reads the created retailer back from the backend, and two of
 * them follow the new account on to the PIN screen and home.
 */
package com.zalneren;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TabHost;

import org.json.JSONObject;
import org.junit.Test;

/** Sign-up: the new-number chain from the login screen, the full three-tab form, the profile after Google sign-in. */
public class RegistrationTest extends JobTest {

    /**
     * Returns the field's error as a string, or null when the field has none, so a blank result
     * never causes a NullPointerException.
     */
    private String error(String id) {
        CharSequence e = ((EditText) d.view(id)).getError();
        return e == null ? null : e.toString();
    }

    /** New number: mobile OTP, email, email OTP, short form with pincode lookup and refer code, then the login runs again to the home screen. */
    @Test
    public void newNumberRegistersAndLogsInWithOtp() throws Exception {
        enterMobile("9000011111");
        typePin(d.backend.lastOtp("9000011111"));
        assertEquals(CustomerEmailVerification.class, d.current().getClass());
        // An address without a domain suffix is refused locally; an already registered email is
        // refused by the backend's toast; only a new email gets an OTP.
        d.type("emailInput", "asha@example");
        d.click("cmnMainButton");
        assertEquals(d.app().getString(R.string.err_valid_email), error("emailInput"));
        d.type("emailInput", "asha@example.com");
        d.click("cmnMainButton");
        assertEquals("Email is already registered", d.latestToast());
        d.type("emailInput", "kiran.signup@example.com");
        d.click("cmnMainButton");
        typePin(d.backend.lastOtp("kiran.signup@example.com"));
        assertEquals(Registration1.class, d.current().getClass());
        assertEquals("kiran.signup@example.com", text("emailInput"));
        // Registering with the form empty stops on the first-name error.
        d.click("registerButton");
        assertEquals(d.app().getString(R.string.first_name_required), error("txtFirstName"));
        d.type("txtFirstName", "Kiran");
        d.type("txtLastName", "More");
        // Typing the pincode fills the district by lookup without any click.
        d.type("pincodeInput", "411001");
        assertEquals("Pune", text("districtInput"));
        // A five-character refer code is refused on the field; the six-character one is accepted
        // and links the new retailer to parent 101.
        d.type("referralInput", "ASHA0");
        d.click("registerButton");
        assertEquals(d.app().getString(R.string.app_invalid_refer_code), error("referralInput"));
        d.type("referralInput", "ASHA01");
        d.click("registerButton");
        JSONObject u = d.backend.retailer("9000011111");
        // The first name is stored upper-cased, and the taluka comes from the pincode lookup
        // rather than from anything typed.
        assertEquals("KIRAN", u.getString("first_name"));
        assertEquals("Pune City", u.getString("taluka"));
        assertEquals("101", u.getString("parent_id"));
        // back on the login screen, Next runs again: the new number logs in with an OTP, then the one-time PIN sent to the email
        assertEquals(VerifyMobileOTPNormal.class, d.current().getClass());
        // The second login of the new number goes through a mobile OTP, and then the code sent to
        // the email serves as the PIN.
        typePin(d.backend.lastOtp("9000011111"));
        assertEquals(EnterPIN.class, d.current().getClass());
        typePin(d.backend.lastOtp("kiran.signup@example.com"));
        assertEquals(HomeActivity.class, d.current().getClass());
    }

    /** A referral link opened on the phone starts the login screen; its code fills the sign-up form's. */
    @Test
    public void referralLinkCodeReachesTheSignUp() throws Exception {
        // The link host comes from the app's base_url string, so it is the same host the app is
        // configured with.
        d.open("https://" + d.app().getString(R.string.base_url) + "/refer?code=ASHA01");
        d.permission(true);
        d.type("mobileNumber", "9000033333");
        d.click("btnNext");
        typePin(d.backend.lastOtp("9000033333"));
        d.type("emailInput", "nila.link@example.com");
        d.click("cmnMainButton");
        typePin(d.backend.lastOtp("nila.link@example.com"));
        // The code from the link survives the number, OTP and email steps and lands in the sign-up
        // form.
        assertEquals("ASHA01", text("referralInput"));
    }

    /** The old login screen's Register (nothing starts that screen, so the test does) leads to the full form. */
    @Test
    public void fullFormRegistersWithPincodeLookup() throws Exception {
        d.start(LoginActivity.class, null);
        d.permission(true);
        d.click("register_layout");
        d.type("mobileInput", "9000022222");
        d.click("cmnMainButton");
        typePin(d.backend.lastOtp("9000022222"));
        assertEquals(MobileNumberVerified.class, d.current().getClass());
        d.click("btnNext");
        d.type("emailInput", "rao.signup@example.com");
        d.click("cmnMainButton");
        typePin(d.backend.lastOtp("rao.signup@example.com"));
        assertEquals(Registration.class, d.current().getClass());
        TabHost tabs = (TabHost) d.view("tab_host");
        // The customer type is typed as the merchant label, and the record's user_type is 6 at the
        // end.
        d.type("customer_type", d.app().getString(R.string.merchant));
        d.type("first_name", "Sunil");
        d.type("last_name", "Rao");
        d.click("date_of_birth");
        d.date(1990, 7, 9);
        // Submitting the first tab moves to tab 1 and flags its empty address; the same button
        // later needs the terms box before it registers.
        d.click("submit_button_00c2");
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(d.app().getString(2132017876), error("address_055d"));
        d.type("address_055d", "5 Lake Road");
        d.type("pincode_0599", "400001");
        // Pincode 400001 fills the taluka and the country.
        assertEquals("MUMBAI CITY", text("taluka_05a4"));
        assertEquals("India", text("country_view"));
        d.type("village_0569", "Fort");
        d.click("submit_button_00c2");
        assertEquals(d.app().getString(2132017869), d.latestToast());
        d.check("terms_check_box", true);
        d.click("submit_button_00c2");
        JSONObject u = d.backend.retailer("9000022222");
        assertEquals("6", u.getString("user_type"));
        // The picked date 1990, 7, 9 comes back from the backend as 1990-07-09.
        assertEquals("1990-07-09", u.getString("date_of_birth"));
        assertEquals("rao.signup@example.com", u.getString("email"));
        assertEquals(LoginActivity.class, d.current().getClass());
    }

    /** A new Google account from the login screen (a cancelled sign-in first stays there) completes its profile and is registered. */
    @Test
    public void googleProfileIsCompletedAfterMobileOtp() throws Exception {
        d.launch();
        d.permission(true);
        d.click("google_sign_in");
        // A sign-in with null name and email counts as cancelled and leaves the login screen in
        // place.
        d.google(null, null);
        assertEquals(LoginActivity1.class, d.current().getClass());
        d.click("google_sign_in");
        d.google("Nita Shah", "nita.signup@example.com");
        // The account's name is shown upper-cased in the profile form.
        assertEquals("NITA SHAH", text("nameText"));
        d.click("submitButton");
        // Submitting without a customer type is refused with select_customer_type.
        assertEquals(d.app().getString(R.string.select_customer_type), d.latestToast());
        d.check("customerRadio", true);
        d.type("mobileInput", MOBILE);
        d.click("dateOfBirthInput");
        d.date(1992, 3, 4);
        d.type("addressInput", "9 Hill Road");
        d.type("pincodeInput", "411001");
        d.type("villageInput", "Kothrud");
        d.click("submitButton");
        // A number that is already registered is refused with the backend's toast; a fresh number
        // then gets an OTP and the record is created.
        assertEquals("Registered user", d.latestToast());
        d.type("mobileInput", "9000055555");
        d.click("submitButton");
        typePin(d.backend.lastOtp("9000055555"));
        JSONObject u = d.backend.retailer("9000055555");
        assertEquals("nita.signup@example.com", u.getString("email"));
        // The customer radio stores user_type 7, where the merchant choice in the full form stored
        // 6, and the pincode fills the taluka upper-cased.
        assertEquals("7", u.getString("user_type"));
        assertEquals("PUNE CITY", u.getString("taluka"));
        assertEquals("1992-03-04", u.getString("date_of_birth"));
        assertEquals(EnterPIN.class, d.current().getClass());
        // The PIN is read from the stored record, since the test never chose one.
        typePin(u.getString("pin"));
        assertEquals(HomeActivity.class, d.current().getClass());
    }
}
