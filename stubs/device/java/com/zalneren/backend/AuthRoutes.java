/* Backend stand-in: the login path (support contacts, mobile check, password and OTP login, PIN, session, IP lookup). */
package com.zalneren.backend;

import static com.zalneren.backend.Backend.fail;
import static com.zalneren.backend.Backend.ok;
import static com.zalneren.backend.Backend.status;

import com.zalneren.backend.Backend.Access;

import java.nio.charset.StandardCharsets;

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
            if (u == null || !u.getString("password").equals(r.s("password"))) return fail("Invalid mobile number or password");
            String token = b.openSession(u);
            return ok("Login successful").put("data", new JSONObject().put("customer_id", u.getString("customer_id")).put("token", token));
        });

        // The token is handed out with the OTP but works only once the OTP is verified.
        b.on(ApiUrls.loginOtp, Access.PUBLIC, r -> {
            JSONObject u = b.retailer(r.s("mobile_number"));
            if (u == null) return fail("Mobile number is not registered");
            String reference = b.sendOtp(r.s("mobile_number"));
            String token = b.openPendingSession(u, reference);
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
            b.activatePendingSession(r.s("reference_number"));
            return ok("OTP verified");
        });

        // A new start of the app always asks for the PIN again.
        b.on(ApiUrls.checkSession, Access.TOKEN, r -> {
            r.pinRequired();
            return status("-10", "Please enter your PIN");
        });

        b.on(ApiUrls.verifyPin, Access.TOKEN, r -> {
            if (!r.user.getString("pin").equals(r.s("pin"))) return fail("Invalid PIN");
            r.pinVerified();
            return ok("PIN verified").put("token", r.token).put("customer_id", r.user.getString("customer_id"));
        });

        b.on(ApiUrls.LOGOUT, Access.TOKEN, r -> {
            b.closeSession(r.token);
            return ok("Logged out");
        });
    }
}
