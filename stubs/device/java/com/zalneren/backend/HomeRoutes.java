/* Backend stand-in: the home screen (dashboard, balance, promotions, profile, offers), the policy pages and the image folder. */
package com.zalneren.backend;

import static com.zalneren.backend.Backend.ok;

import com.zalneren.backend.Backend.Access;

import java.io.ByteArrayOutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiUrls;

final class HomeRoutes implements Backend.Routes {

    static final String[] PROFILE_KEYS = {"customer_id", "first_name", "last_name", "mobile", "email", "business_name",
            "user_type", "kyc_status", "address", "pincode", "district", "state",
            // the profile screen's fields and documents (REPORTS)
            "salutation", "middle_name", "father_name", "date_of_birth", "city", "taluka", "aadhaar_number", "pan_number", "gst_number",
            "occupation", "profile_image", "photo_image", "pan_image", "aadhaar_front_image", "aadhaar_back_image", "pin_status", "mpin_status", "recharge_mode",

            // AEPS, DMT and UPI ATM onboarding (BANKING)
            "aeps_status", "aeps_agent_id", "upi_atm_kyc_status"};

    /** The user's profile as the app reads it: the stored fields plus the names the screens use. */
    static JSONObject profile(JSONObject u) throws Exception {
        JSONObject d = new JSONObject();
        for (String k : PROFILE_KEYS) d.put(k, u.optString(k));
        d.put("customer_display_id", "RT" + u.getString("customer_id"));
        d.put("customer_type", u.optString("user_type"));
        d.put("name", u.optString("first_name") + " " + u.optString("last_name"));
        d.put("balance", u.optString("balance"));
        return d;
    }

    @Override
    public void register(Backend b) {
        // By path: the app's names for these three don't say which reply its parser reads (ApiUrls).
        b.on("api/dashboard", Access.PIN, r -> {
            JSONObject d = new JSONObject();
            d.put("customer_details", profile(r.user));
            d.put("notifications", b.list("notifications"));
            d.put("services", b.list("services"));
            JSONArray active = new JSONArray();
            JSONArray services = b.list("services");
            for (int i = 0; i < services.length(); i++) active.put(services.getJSONObject(i).getString("service_id"));
            d.put("active_services", active);
            d.put("refer_earn", new JSONObject().put("status", "1"));
            d.put("sliders", b.list("sliders"));
            return ok("Dashboard").put("data", d);
        });

        b.on("api/balance", Access.PIN, r -> ok("Balance")
                .put("balance", r.user.getString("balance")).put("aeps_balance", r.user.optString("aeps_balance", "0.00")));

        b.on("api/promotions", Access.PIN, r -> ok("Promotions").put("data", b.list("promotions")));

        b.on(ApiUrls.profileUrl, Access.PIN, r -> ok("Profile").put("data", profile(r.user)));

        // The offers of the services that are on.
        b.on(ApiUrls.OFFERS_URL, Access.PIN, r -> {
            JSONArray out = new JSONArray(), all = b.list("offers");
            for (int i = 0; i < all.length(); i++) {
                JSONObject service = b.find("services", "service_id", all.getJSONObject(i).getString("service_id"));
                if (service != null && "1".equals(service.optString("status"))) out.put(all.getJSONObject(i));
            }
            if (out.length() == 0) return Backend.fail("No offers right now");
            return ok("Offers").put("data", out);
        });

        // The policy pages (privacy, terms, refund) the settings rows open in a web view.
        b.on(ApiUrls.BASE + "pages", Access.PUBLIC, r -> {
            String page = b.state.getJSONObject("pages").optString(r.path.substring(r.path.lastIndexOf('/') + 1), null);
            if (page == null) return new Backend.Raw("text/html", "<html><body><h1>Page not found</h1></body></html>".getBytes("UTF-8"));
            return new Backend.Raw("text/html", ("<html><body>" + page + "</body></html>").getBytes("UTF-8"));
        });

        // Any image the app asks for: a small solid square, its colour taken from the name.
        b.on(ApiUrls.IMAGES, Access.PUBLIC, r -> new Backend.Raw("image/png", png(r.path.hashCode())));
    }

    static byte[] png(int seed) throws Exception {
        int w = 16, rgb = (seed & 0x7f7f7f) | 0x404040;
        byte[] raw = new byte[w * (1 + 3 * w)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int o = y * (1 + 3 * w) + 1 + 3 * x;
                raw[o] = (byte) (rgb >> 16);
                raw[o + 1] = (byte) (rgb >> 8);
                raw[o + 2] = (byte) rgb;
            }
        }
        Deflater z = new Deflater();
        z.setInput(raw);
        z.finish();
        byte[] buf = new byte[4096];
        int n = z.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        byte[] t = type.getBytes("US-ASCII");
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
