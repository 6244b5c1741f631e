/*
 * Backend stand-in: the login path (support contacts, mobile check, password and OTP login, PIN,
 * fingerprint login, session, IP lookup), forgot password/PIN, and sign-up (verification settings,
 * refer codes, the short and the full registration; the email check and OTP and the pincode lookup
 * are SettingsRoutes'), and Google sign-in (the account check, the registration after it).
 */
package com.zalneren.backend;

import static com.zalneren.backend.Backend.fail;
import static com.zalneren.backend.Backend.ok;
import static com.zalneren.backend.Backend.status;

import com.zalneren.backend.Backend.Access;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiUrls;

final class AuthRoutes implements Backend.Routes {

    @Override
    public void register(Backend b) {
        b.on(ApiUrls.ipLookup, Access.PUBLIC, r -> new Backend.Raw("text/plain", "127.0.0.1".getBytes(StandardCharsets.UTF_8)));

        b.on(ApiUrls.supportDetails, Access.PUBLIC, r -> ok("Support details").put("data", b.state.getJSONObject("support")));

        // Known number: 1 with the user's details; unknown: 2 (new user).
        b.on(ApiUrls.checkMobile, Access.PUBLIC, r -> {
            String mobile = r.s("mobile");
            if (!mobile.matches("[6-9][0-9]{9}")) return fail("Enter a valid mobile number");
            JSONObject u = b.retailer(mobile);
            if (u == null) return status("2", "New user");
            JSONObject d = new JSONObject();
            for (String k : new String[]{"first_name", "last_name", "customer_id", "login_otp"}) d.put(k, u.getString(k));
            return ok("Registered user").put("user_details", d);
        });

        b.on(ApiUrls.passwordLogin, Access.PUBLIC, r -> {
            JSONObject u = b.retailer(r.s("mobile_number"));
            if (u == null || !u.optString("password").equals(r.s("password"))) return fail("Invalid mobile number or password");
            u.put("device_id", r.s("device_id"));
            String token = b.openSession(u);
            return ok("Login successful").put("data", new JSONObject().put("customer_id", u.getString("customer_id")).put("token", token));
        });

        // The token is handed out with the OTP but works only once the OTP is verified.
        b.on(ApiUrls.loginOtp, Access.PUBLIC, r -> {
            JSONObject u = b.retailer(r.s("mobile_number"));
            if (u == null) return fail("Mobile number is not registered");
            String reference = b.sendOtp(r.s("mobile_number"));
            String token = b.openPendingSession(u, "login:" + u.getString("mobile"));
            u.put("device_id", r.s("device_id"));
            return ok("OTP sent").put("customer_id", u.getString("customer_id")).put("token", token).put("reference_number", reference);
        });

        b.on(ApiUrls.newUserOtp, Access.PUBLIC, r -> {
            String mobile = r.s("mobile");
            if (b.retailer(mobile) != null) return fail("Mobile number is already registered");
            return ok("OTP sent").put("reference_number", b.sendOtp(mobile));
        });

        b.on(ApiUrls.sendMobileOtp, Access.PUBLIC, r -> ok("OTP sent").put("reference_number", b.sendOtp(r.s("mobile"))));

        b.on(ApiUrls.verifyMobileOtp, Access.PUBLIC, r -> {
            if (!b.checkOtp(r.s("mobile"), r.s("otp"))) return fail("Invalid OTP");
            b.activatePendingSession("login:" + r.s("mobile"));
            return ok("OTP verified");
        });

        // A new start of the app always asks for the PIN again.
        b.on(ApiUrls.checkSession, Access.TOKEN, r -> {
            r.pinRequired();
            return status("-10", "Please enter your PIN");
        });

        b.on(ApiUrls.verifyPin, Access.TOKEN, r -> {
            if (!r.user.optString("pin", "-").equals(r.s("pin"))) return fail("Invalid PIN");
            r.pinVerified();
            return ok("PIN verified").put("token", r.token).put("customer_id", r.user.getString("customer_id"));
        });

        // The fingerprint matched on the phone that logged in: the PIN step is passed.
        b.on(ApiUrls.fingerprintLogin, Access.TOKEN, r -> {
            if (r.s("device_id").isEmpty() || !r.s("device_id").equals(r.user.optString("device_id"))) return fail("This device is not registered for fingerprint login");
            r.pinVerified();
            return ok("Login successful").put("token", r.token).put("customer_id", r.user.getString("customer_id"));
        });

        b.on(ApiUrls.forgotPin, Access.TOKEN, r -> {
            String email = r.user.optString("email");
            if (email.isEmpty()) return fail("No email address on your account");
            b.list("pin_reset_links").put(new JSONObject().put("customer_id", r.user.getString("customer_id")).put("email", email).put("date", Backend.now()));
            return ok("A link to reset your PIN was sent to " + email);
        });

        // Only after the mobile's OTP was verified (VerifyMobile, then VerifyMobileOTPNormal).
        b.on(ApiUrls.forgotPassword, Access.PUBLIC, r -> {
            JSONObject u = b.retailer(r.s("mobile_number"));
            if (u == null) return fail("Mobile number is not registered");
            if (!b.takeVerified(r.s("mobile_number"))) return fail("Please verify your mobile number first");
            if (!unnamed.RegexPatterns.passwordPattern.matcher(r.s("new_password")).matches()) return fail("Password is too weak");
            u.put("password", r.s("new_password"));
            return ok("Password changed, please log in");
        });

        // The old login screen: password, then a second step when the user has one (auth 1).
        b.on(ApiUrls.loginUrl, Access.PUBLIC, r -> {
            JSONObject u = b.retailer(r.s("mobile_number"));
            if (u == null || !u.optString("password").equals(r.s("password"))) return fail("Invalid mobile number or password");
            u.put("device_id", r.s("device_id"));
            boolean second = "1".equals(u.optString("auth"));
            String token = second && !"2".equals(u.optString("otp_type")) ? b.openPendingSession(u, "login:" + u.getString("mobile")) : b.openSession(u);
            return ok("Login successful").put("data", new JSONObject().put("customer_id", u.getString("customer_id")).put("token", token)
                    .put("auth", u.optString("auth", "0")).put("otp_type", u.optString("otp_type", "1")).put("email", u.optString("email")));
        });

        // Sign-up settings: self registration and which OTPs it asks for.
        b.on(ApiUrls.registrationStatusUrl, Access.PUBLIC, r -> ok("Registration status").put("self_registration", b.state.getJSONObject("registration").getString("self_registration")));
        b.on(ApiUrls.verificationStatus, Access.PUBLIC, r -> ok("Verification status").put("data", b.state.getJSONObject("registration")));

        b.on(ApiUrls.VALIDATE_REFER_CODE, Access.PUBLIC, r -> {
            JSONObject u = b.find("retailers", "refer_code", r.s("refer_code"));
            if (u == null) return fail("Invalid refer code");
            return ok("Refer code accepted").put("data", new JSONObject().put("customer_id", u.getString("customer_id")));
        });

        // The short form of the new-user path (Registration1) and the full form (Registration).
        b.on(ApiUrls.REGISTER_CUSTOMER, Access.PUBLIC, r -> register(b, r, new String[]{"first_name", "last_name", "email", "mobile", "pincode", "state", "district", "taluka", "customer_type"}));
        b.on(ApiUrls.REGISTER_URL, Access.PUBLIC, r -> register(b, r, new String[]{"customer_type", "first_name", "last_name", "email", "mobile", "address", "village", "pincode", "taluka", "district", "state", "date_of_birth"}));

        // Google sign-in: a known e-mail logs in as the other logins answer; an unknown one is not
        // registered (2), and Google has verified it for the registration that follows.
        b.on(ApiUrls.googleVerify, Access.PUBLIC, r -> {
            String email = r.s("email");
            if (!email.matches(SettingsRoutes.EMAIL)) return fail("Enter a valid email");
            JSONObject u = b.find("retailers", "email", email);
            if (u == null) {
                b.markVerified(email);
                return status("2", "This Google account is not registered");
            }
            u.put("device_id", r.s("device_id"));
            return ok("Login successful").put("data", new JSONObject().put("customer_id", u.getString("customer_id")).put("token", b.openSession(u)));
        });

        // The profile after a Google sign-in (UserRegistration): a new customer, logged in, with the
        // one-time PIN that register sends to its email.
        b.on(ApiUrls.googleRegister, Access.PUBLIC, r -> {
            JSONObject reply = (JSONObject) register(b, r, new String[]{"first_name", "email", "mobile", "customer_type", "address", "village", "pincode", "taluka", "district", "state"});
            if (!reply.getString("status").equals("1")) return reply;
            JSONObject u = b.find("retailers", "customer_id", reply.getString("customer_id"));
            u.put("device_id", r.s("device_id"));
            return reply.put("token", b.openSession(u));
        });

        b.on(ApiUrls.LOGOUT, Access.TOKEN, r -> {
            b.closeSession(r.token);
            return ok("Logged out");
        });
    }

    /** A new retailer from a sign-up form: the required fields, a verified mobile (and email when the settings ask). */
    private Object register(Backend b, Backend.Request r, String[] required) throws Exception {
        for (String k : required) if (r.s(k).trim().isEmpty()) return fail(k + " is required");
        String mobile = r.s("mobile"), email = r.s("email");
        JSONObject settings = b.state.getJSONObject("registration");
        if (b.retailer(mobile) != null) return fail("Mobile number is already registered");
        if (b.find("retailers", "email", email) != null) {
            return status("-2", "Email is already registered").put("errors", new JSONObject().put("email", "Email is already registered"));
        }
        if ("1".equals(settings.optString("mobile_verification")) && !b.isVerified(mobile)) return fail("Please verify your mobile number first");
        if ("1".equals(settings.optString("email_verification")) && !b.isVerified(email)) return fail("Please verify your email first");
        JSONArray all = b.list("retailers");
        int id = 0;
        for (int i = 0; i < all.length(); i++) id = Math.max(id, Integer.parseInt(all.getJSONObject(i).getString("customer_id")));
        JSONObject u = new JSONObject();
        for (String k : r.raw.keySet()) if (r.p(k) != null) u.put(k, r.p(k));
        u.put("customer_id", String.valueOf(id + 1));
        u.put("user_type", r.s("customer_type"));
        if (!r.s("custom_password").isEmpty()) u.put("password", r.s("custom_password"));
        u.remove("custom_password");
        u.put("balance", "0.00").put("aeps_balance", "0.00").put("dmt_balance", "0.00");
        u.put("kyc_status", "0").put("login_otp", r.s("custom_password").isEmpty() ? "1" : "0");
        u.put("parent_id", r.s("referred_by").isEmpty() ? "100" : r.s("referred_by"));
        // Without the form's PIN the account gets a one-time PIN by email (status 1 "once pin"); a reset or change completes it (2).
        String status = r.s("pin").isEmpty() ? "1" : "2";
        if (r.s("pin").isEmpty()) u.put("pin", b.send("PIN", email, 4));
        u.put("pin_status", status).put("mpin_status", status);
        u.put("created_at", Backend.now());
        all.put(u);
        b.takeVerified(mobile);
        b.takeVerified(email);
        return ok("Registration successful, you can log in now" + ("1".equals(status) ? " with the PIN sent to " + email : "")).put("customer_id", u.getString("customer_id"));
    }
}
