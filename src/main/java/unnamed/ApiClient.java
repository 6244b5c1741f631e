package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.zalneren.banking.onboarding.pay2new.EKYC;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

/**
 * The app's Volley side (also spelt VolleyHelper and ImageRequestManager):
 * <ul>
 * <li>getInstance(context): the one request queue of the app (getQueue/getRequestQueue);</li>
 * <li>(profile): the state of Profile's update request, whose form it turns into params;</li>
 * <li>(EKYC, 12): the reply listener of EKYC's OTP step IP lookup: it sends the OTP check.</li>
 * </ul>
 */
public class ApiClient implements Response.Listener<String> {
    public static ApiClient instance;

    public RequestQueue queue;
    public final Object target;
    public final int kind;

    public ApiClient(Object target) {
        this(target, 0);
    }

    public ApiClient(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new ApiClient(appContext);
            // Volley.newRequestQueue reaches Apache's HttpClient, which this Android no longer has:
            // the same queue, built from its parts.
            instance.queue = new RequestQueue(new DiskBasedCache(new java.io.File(appContext.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            instance.queue.start();
        }
        return instance;
    }

    public final RequestQueue getQueue() {
        return this.queue;
    }

    public final RequestQueue getRequestQueue() {
        return this.queue;
    }

    /** Kind 12: the public IP of EKYC's OTP step has come; the OTP goes to the backend. */
    @Override
    public void onResponse(String ip) {
        EKYC e = (EKYC) this.target;
        DecimalFormat formatter = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));
        formatter.setMinimumFractionDigits(4);
        formatter.setMaximumFractionDigits(4);
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(AppUtils.latitude);
        } catch (Exception ex) {
            latitude = 0.0;
        }
        try {
            longitude = Double.parseDouble(AppUtils.longitude);
        } catch (Exception ex) {
            longitude = 0.0;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("otp", AppUtils.encryptAes(e.otpView.getText().toString().trim()));
        params.put("otpReferenceID", AppUtils.encryptAes(e.otpReferenceId));
        params.put("hash", AppUtils.encryptAes(e.otpHash));
        params.put("order_id", AppUtils.encryptAes(e.orderId));
        params.put("request_id", AppUtils.encryptAes(e.requestId));
        params.put("latitude", AppUtils.encryptAes(formatter.format(latitude)));
        params.put("longitude", AppUtils.encryptAes(formatter.format(longitude)));
        params.put("ip", AppUtils.encryptAes(ip.trim()));
        e.requestState = e.stepVerifyOtp;
        new ApiRequestTask(e, e, ApiUrls.EKYC_VERIFY_OTP, params, e, true).execute();
    }

    /** The bitmap an image view shows, as Base64 of Profile.compressBitmap's JPEG; "" when none. */
    public static String imageParam(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return "";
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null) {
            return "";
        }
        return Base64.encodeToString(com.zalneren.profile.Profile.compressBitmap(bitmap), Base64.NO_WRAP);
    }
}
