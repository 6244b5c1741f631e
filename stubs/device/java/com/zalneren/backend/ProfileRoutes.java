/*
 * Backend stand-in: profile, PIN and password, referrals. The profile update checks the form as the
 * app does and stores it on the retailer (HomeRoutes.profile shows it again); the document images
 * it receives (Base64 JPEG) are kept and served under images/uploads/. PIN and password changes
 * check the old one and store the new one.
 */
package com.zalneren.backend;

import static com.zalneren.backend.Backend.fail;
import static com.zalneren.backend.Backend.ok;

import com.zalneren.backend.Backend.Access;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiUrls;

final class ProfileRoutes implements Backend.Routes {

    static final String[] FIELDS = {"salutation", "first_name", "middle_name", "last_name", "father_name", "date_of_birth", "address",
            "occupation", "gst_number", "pincode", "city", "taluka", "district", "state"};
    static final String[] IMAGES = {"aadhaar_front_image", "aadhaar_back_image", "pan_image", "photo_image"};

    /** Uploaded images by file name (images/uploads/NAME). */
    static final Map<String, byte[]> uploads = new HashMap<>();

    static boolean isJpeg(byte[] b) { return b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8; }

    @Override
    public void register(Backend b) {
        b.on(ApiUrls.updateProfileUrl, Access.PIN, r -> {
            // the checks of the form, in the app's order
            String[][] required = {{"first_name", "Enter the first name"}, {"last_name", "Enter the last name"},
                    {"date_of_birth", "Enter the date of birth"}, {"pincode", "Enter the pincode"}, {"father_name", "Enter the father's name"}};
            for (String[] f : required) if (r.s(f[0]).trim().isEmpty()) return fail(f[1]);
            if (!r.s("pincode").matches("[0-9]{6}")) return fail("Enter a valid pincode");
            for (String f : new String[]{"city", "taluka", "district", "state"}) if (r.s(f).trim().isEmpty()) return fail("Enter the " + f);
            JSONObject u = r.user;
            boolean kycDone = "2".equals(u.optString("kyc_status"));
            String aadhaar = kycDone ? u.optString("aadhaar_number") : r.s("aadhaar_number");
            String pan = kycDone ? u.optString("pan_number") : r.s("pan_number");
            if (!aadhaar.matches("[0-9]{12}")) return fail("Enter a valid Aadhaar number");
            if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) return fail("Enter a valid PAN");
            String gst = r.s("gst_number");
            if (!gst.isEmpty() && !gst.matches("([0][1-9]|[1-2][0-9]|[3][0-7])([A-Z]{5}[0-9]{4}[A-Z][1-9A-Z][zZ][0-9A-Z])")) return fail("Enter a valid GST number");
            Map<String, byte[]> images = new HashMap<>();
            for (String f : IMAGES) {
                if (r.s(f).isEmpty()) continue;
                if (kycDone) return fail("KYC is verified: the documents can't change");
                byte[] image;
                try {
                    image = Base64.getMimeDecoder().decode(r.s(f));
                } catch (IllegalArgumentException e) {
                    image = new byte[0];
                }
                if (!isJpeg(image)) return fail("The " + f.replace('_', ' ') + " is not a JPEG picture");
                images.put(f, image);
            }
            for (String f : FIELDS) u.put(f, r.s(f).trim());
            u.put("aadhaar_number", aadhaar).put("pan_number", pan);
            if (u.optString("email").isEmpty()) u.put("email", r.s("email").trim());   // an email, once set, stays
            for (Map.Entry<String, byte[]> image : images.entrySet()) {
                String name = u.getString("customer_id") + "_" + image.getKey() + "_" + b.nextId("") + ".jpg";
                uploads.put(name, image.getValue());
                u.put(image.getKey(), "uploads/" + name);
                if (image.getKey().equals("photo_image")) u.put("profile_image", "uploads/" + name);
            }
            JSONObject data = new JSONObject().put("taluka", u.getString("taluka")).put("district", u.getString("district")).put("state", u.getString("state"));
            return ok("Profile updated successfully").put("data", data);
        });

        b.on(ApiUrls.IMAGES + "uploads", Access.PUBLIC, r -> {
            byte[] image = uploads.get(r.path.substring(r.path.lastIndexOf('/') + 1));
            return image == null ? new Backend.Raw("image/png", HomeRoutes.png(r.path.hashCode())) : new Backend.Raw("image/jpeg", image);
        });

        b.on(ApiUrls.CHANGE_PIN, Access.PIN, r -> {
            if (!r.user.getString("pin").equals(r.s("old_pin"))) return fail("The old PIN is wrong");
            if (!r.s("new_pin").matches("[0-9]{4}")) return fail("The new PIN must be 4 digits");
            if (r.s("new_pin").equals(r.s("old_pin"))) return fail("The new PIN must differ from the old one");
            r.user.put("pin", r.s("new_pin")).put("pin_status", "2").put("mpin_status", "2");
            return ok("PIN changed successfully");
        });

        b.on(ApiUrls.CHANGE_PASSWORD, Access.PIN, r -> {
            if (!r.user.getString("password").equals(r.s("old_password"))) return fail("The old password is wrong");
            String password = r.s("new_password");
            if (password.length() < 8) return fail("The new password is too short");
            if (password.equals(r.s("old_password"))) return fail("The new password must differ from the old one");
            r.user.put("password", password);
            b.closeSession(r.token);   // logged out everywhere: the app logs in again
            return ok("Password changed successfully, please log in again");
        });

        // The new PIN after the mobile's OTP (ProfileFragment's reset row, VerifyMobileOTPNormal).
        b.on(ApiUrls.Y0, Access.PIN, r -> {
            if (!r.s("reset_pin").matches("[0-9]{4}")) return fail("The PIN must be 4 digits");
            r.user.put("pin", r.s("reset_pin")).put("pin_status", "2").put("mpin_status", "2");
            return ok("PIN reset successfully");
        });

        b.on(ApiUrls.REFER_DATA, Access.PIN, r -> {
            JSONObject d = new JSONObject().put("refer_code", r.user.optString("refer_code"))
                    .put("refer_count", String.valueOf(referred(b, r.user).length()))
                    .put("conditions", b.state.getJSONObject("refer_conditions"));
            return ok("Refer and earn").put("data", d);
        });

        b.on(ApiUrls.j1, Access.PIN, r -> ok("Referrals").put("data", referred(b, r.user)));
    }

    /** The retailers the user referred. */
    static JSONArray referred(Backend b, JSONObject user) throws Exception {
        JSONArray out = new JSONArray(), all = b.list("retailers");
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            if (user.optString("customer_id").equals(m.optString("referred_by"))) {
                out.put(new JSONObject().put("first_name", m.optString("first_name")).put("last_name", m.optString("last_name"))
                        .put("mobile", m.optString("mobile")));
            }
        }
        return out;
    }
}
