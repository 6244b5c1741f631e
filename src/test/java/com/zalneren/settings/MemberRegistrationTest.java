/*
 * Runs the distributor's registration of a new downline member as a chain of screens. First comes
 * a mobile number with accepted terms and its OTP, then an e-mail and its OTP, then the member
 * form, after which the app returns home and the backend holds the new retailer. verifyNewMobile
 * covers the first two screens for each test, reading the OTP the backend recorded for the number.
 * The other tests check what each step refuses, and the last starts the phone-auth OTP screen
 * directly with a mobile extra and expects it to lead to the e-mail step.
 */
package com.zalneren.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.zalneren.HomeActivity;
import com.zalneren.R;
import com.zalneren.VerifyMobileOTPNormal;

import org.json.JSONObject;
import org.junit.Test;

import unnamed.PhoneAuthHelper;

/**
 * Registering a downline member: mobile (MobileVerification, OTP), e-mail (EmailVerification,
 * VerifyEmailOTP), then the form (MemberRegistration); and the phone-auth check of a mobile.
 */
public class MemberRegistrationTest extends SettingsJobTest {

    /**
     * Reads the OTP the backend last sent to the number, so no code is hard-coded, and expects the
     * e-mail screen once the OTP matches.
     */
    private void verifyNewMobile(String mobile) {
        openSetting(REGISTER_MEMBER);
        assertEquals(MobileVerification.class, d.current().getClass());
        d.type("enter_mobile_input", mobile);
        d.check("terms", true);
        d.click("send_otp_button");
        assertEquals(VerifyMobileOTPNormal.class, d.current().getClass());
        typePin(d.backend.lastOtp(mobile));
        assertEquals(EmailVerification.class, d.current().getClass());
    }

    @Test
    public void memberRegisteredThroughTheChainJoinsTheDownline() throws Exception {
        loginDistributor();
        verifyNewMobile("9811122233");
        d.type("email", "neha.k@example.com");
        d.click("email_verify_button");
        assertEquals(VerifyEmailOTP.class, d.current().getClass());
        typePin(d.backend.lastOtp("neha.k@example.com"));
        assertEquals(MemberRegistration.class, d.current().getClass());
        assertEquals("9811122233", text("mobile"));
        assertEquals("neha.k@example.com", text("email"));

        d.click("customer_type_input");
        // Index 2 of the customer types is the one stored as user type 5, and the package picked
        // next must belong to that type.
        d.pick("customer_type_input", 2);   // BBPS agent, type 5
        d.click("meetingDateField");
        d.tap("BBPS Agent Basic");
        d.type("firstName", "Neha");
        d.type("lastName", "Kulkarni");
        d.click("dateOfBirth");
        d.date(1995, 4, 17);
        d.type("address", "22 Laxmi Road");
        d.type("pincode", "411038");
        // Typing the pincode fills taluka and district from the backend's lookup, and the state is
        // stored from that lookup too, as the MAHARASHTRA check below shows.
        assertEquals("HAVELI", text("taluka"));
        assertEquals("PUNE", text("district"));
        d.type("village", "Kothrud");
        d.click("register");

        assertEquals(HomeActivity.class, d.current().getClass());
        JSONObject member = d.backend.retailer("9811122233");
        // The new member sits under the logged-in distributor, customer 100, with its first name
        // upper-cased and its date of birth stored as year-month-day.
        assertEquals("100", member.getString("parent_id"));
        assertEquals("5", member.getString("user_type"));
        assertEquals("24", member.getString("package_id"));
        assertEquals("NEHA", member.getString("first_name"));
        assertEquals("1995-04-17", member.getString("date_of_birth"));
        assertEquals("MAHARASHTRA", member.getString("state"));
        // the member lists of the distributor show the new member
        openSetting(LOAD_MONEY);
        // The load-money member list shows the new member by first and last name, in capitals.
        assertTrue(d.screen().contains("\"NEHA KULKARNI\""));
    }

    @Test
    public void alreadyRegisteredMobileAndEmailAreRefused() throws Exception {
        loginDistributor();
        openSetting(REGISTER_MEMBER);
        d.type("enter_mobile_input", "9876543210");
        d.click("send_otp_button");
        // Without the terms checkbox no OTP is requested. With it ticked, a number the backend
        // already knows is refused with the message of its mobile check, and no OTP is sent.
        assertEquals(d.app().getString(R.string.accept_terms_and_conditions_to_proceed), d.latestToast());
        d.check("terms", true);
        d.click("send_otp_button");
        assertEquals(MobileVerification.class, d.current().getClass());
        assertEquals("Registered user", d.latestToast());
        assertNull(d.backend.lastOtp("9876543210"));

        d.back();
        verifyNewMobile("9811122233");
        // An address without a top-level domain fails the app's own e-mail check on the field,
        // before any request. An e-mail already held by a retailer is then refused by the backend,
        // and the screen stays.
        d.type("email", "neha.k@example");
        d.click("email_verify_button");
        assertEquals(d.app().getString(R.string.err_valid_email), ((EditText) d.view("email")).getError().toString());
        d.type("email", "asha@example.com");
        d.click("email_verify_button");
        assertEquals(EmailVerification.class, d.current().getClass());
        assertEquals("Email is already registered", d.latestToast());
    }

    @Test
    public void wrongEmailOtpAndBadFormFieldsAreRefused() throws Exception {
        loginDistributor();
        verifyNewMobile("9811122233");
        d.type("email", "neha.k@example.com");
        d.click("email_verify_button");
        String otp = d.backend.lastOtp("neha.k@example.com");
        // Types a code that cannot match the real one: 222222 if the real OTP is 111111, and
        // 111111 otherwise.
        typePin(otp.equals("111111") ? "222222" : "111111");
        assertEquals(VerifyEmailOTP.class, d.current().getClass());
        assertEquals("Invalid OTP", d.latestToast());
        // Six deletes clear the wrong six-digit code before the right one is typed.
        for (int i = 0; i < 6; i++) d.click("keyboard_delete");
        typePin(otp);
        assertEquals(MemberRegistration.class, d.current().getClass());

        // The form checks its fields in turn with one message per press: customer type first, then
        // package, then the GST number's format. The final null shows nothing is stored while any
        // check fails.
        d.click("register");
        assertEquals(d.app().getString(R.string.select_customer_type), d.latestToast());
        d.pick("customer_type_input", 1);
        d.type("firstName", "Neha");
        d.type("lastName", "Kulkarni");
        d.click("register");
        assertEquals(d.app().getString(R.string.select_package), d.latestToast());
        d.click("meetingDateField");
        d.tap("Retailer Gold");
        d.type("gstNumber", "38ABCDE1234F1Z5");
        d.click("register");
        assertEquals(d.app().getString(R.string.invalid_gst_number), ((EditText) d.view("gstNumber")).getError().toString());
        assertNull(d.backend.retailer("9811122233"));
    }

    /** Nothing in the app starts VerifyFirebaseMobileOTP; it is started here with a MobileNumber. */
    @Test
    public void phoneAuthVerifiedMobileGoesOnToTheEmailStep() throws Exception {
        loginDistributor();
        Intent intent = new Intent(d.app(), VerifyFirebaseMobileOTP.class).putExtra("MobileNumber", "9811122233");
        d.start(VerifyFirebaseMobileOTP.class, intent);
        // PhoneAuthHelper keeps the last code it issued, and the screen compares what is typed
        // with that code.
        String code = PhoneAuthHelper.lastCode;
        typePin(code.equals("111111") ? "222222" : "111111");
        assertEquals(VerifyFirebaseMobileOTP.class, d.current().getClass());
        assertEquals(d.app().getString(R.string.invalid_otp), d.latestToast());
        for (int i = 0; i < 6; i++) d.click("keyboard_delete");
        typePin(code);
        assertEquals(EmailVerification.class, d.current().getClass());
    }
}
