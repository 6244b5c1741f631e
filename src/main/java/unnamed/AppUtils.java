/*
 * Static helpers and shared session state for the app's screens. Session values sit in public
 * static fields that any caller reads and writes. encryptAes and decryptAes use the same key and
 * the same layout, IV bytes followed by AES-CBC ciphertext in Base64, and saveLoginCredentials
 * uses encryptAes to store the user name and token in login_pref. clearSessionAndRestart resets
 * the in-memory session, empties seven preference files and relaunches the app. The rest check
 * input, format text and spans for TextViews, load images, and open the store or a dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppUtils {
    /**
     * Held only in memory; clearSessionAndRestart resets it to empty, together with userProfile,
     * notifications and userName.
     */
    public static String sessionToken = "";
    public static UserProfile userProfile = new UserProfile();
    /**
     * A raw ArrayList, so callers cast whatever they read from it.
     */
    public static ArrayList notifications = new ArrayList<>();
    public static String userName = "";
    /**
     * Decimal-degree strings read by isValidCoordinates, where empty text counts as invalid;
     * clearSessionAndRestart leaves them unchanged.
     */
    public static String latitude = "", longitude = "";
    /** Kept across HomeActivity's saved state. */
    public static String userId = "", firebaseToken = "";
    public static final String logTag = "AppUtils";

    /**
     * Returns null for a null bitmap, and otherwise the full PNG encoding; the quality argument
     * 100 has no effect because PNG is lossless.
     */
    public static byte[] bitmapToPngBytes(final Bitmap bitmap) {

        if (bitmap != null) {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        }

        return null;
    }

    /**
     * Expects Base64 of a 16-byte IV followed by AES-CBC ciphertext, the layout encryptAes writes.
     * The key is the UTF-8 bytes of AesKey.VALUE. Any failure is caught, including short or malformed
     * input or a wrong key, and the result then comes from an EncryptedString built with null.
     */
    public static String decryptAes(final String str) {
        EncryptedString encryptedString;
        final String salt = AesKey.VALUE;
        try {
            // AES accepts only these three key sizes, so a key of any other length is rejected
            // before decoding starts.
            if (salt.length() != 16 && salt.length() != 24 && salt.length() != 32) {
                throw new Exception("Secret key's length must be 128, 192 or 256 bits");
            }
            // Android's Base64 decoder accepts the line breaks that the DEFAULT flag makes
            // encryptAes insert.
            byte[] cipherMessageWithIv = Base64.decode(str, Base64.DEFAULT);
            int ivLength = 16; //initial vector length
            IvParameterSpec iv = new IvParameterSpec(cipherMessageWithIv, 0, ivLength);

            byte[] skeyEncoded = salt.getBytes("UTF-8");
            SecretKeySpec skey = new SecretKeySpec(skeyEncoded, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skey, iv);

            // Only the bytes after the 16-byte IV go to the cipher, and doFinal removes the PKCS5
            // padding.
            byte[] decrypted = cipher.doFinal(cipherMessageWithIv, ivLength, cipherMessageWithIv.length - ivLength);

            // The bytes are read with the platform default charset, which is UTF-8 on Android and
            // matches the UTF-8 encoding used in encryptAes.
            String result = new String(decrypted);
            EncryptedString.a(iv.getIV());

            encryptedString = new EncryptedString(result);

        } catch (Throwable th) {
            th.printStackTrace();
            th.getMessage();
            encryptedString = new EncryptedString(null);
        }
        return encryptedString.a;
    }

    /**
     * Counterpart of decryptAes with the same key and layout. A null str or any crypto failure is
     * caught, and the result is then the value of an EncryptedString built with null.
     */
    public static String encryptAes(final String str) {
        EncryptedString encryptedString;
        final String salt = AesKey.VALUE;
        try {
            if (salt.length() != 16 && salt.length() != 24 && salt.length() != 32) {
                throw new Exception("Secret key's length must be 128, 192 or 256 bits");
            }
            // Generate 8 byte randomIV Vector
            SecureRandom random = new SecureRandom();
            // The IV is not these 8 bytes. It is the UTF-8 bytes of the string that
            // EncryptedString.a returns for them. CBC needs exactly 16 IV bytes, and init throws
            // for any other length.
            byte[] bIV = new byte[8];
            random.nextBytes(bIV);
            String hex = EncryptedString.a(bIV);
            byte[] ivBytes = hex.getBytes("UTF-8");

            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            byte[] skeyEncoded = salt.getBytes("UTF-8");
            SecretKeySpec skey = new SecretKeySpec(skeyEncoded, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skey, iv);

            byte[] encrypted = cipher.doFinal(str.getBytes("UTF-8"));

            // IV first, then ciphertext: the order decryptAes reads back. For a 3-byte input such
            // as "abc", PKCS5 pads to one 16-byte block, so with the 16-byte IV 32 bytes are
            // combined, and Base64 turns them into 44 characters.
            ByteBuffer byteBuffer = ByteBuffer.allocate(ivBytes.length + encrypted.length);
            byteBuffer.put(ivBytes);
            byteBuffer.put(encrypted);
            byte[] combined = byteBuffer.array();
            String result = Base64.encodeToString(combined, Base64.DEFAULT);

            encryptedString = new EncryptedString(result);

        } catch (Throwable th) {
            th.printStackTrace();
            th.getMessage();
            encryptedString = new EncryptedString(null);
        }
        return encryptedString.a;
    }

    /**
     * Toast needs a thread with a Looper, normally the main thread.
     */
    public static void showToast(final Context context, final String string) {
        Toast.makeText(context, string, Toast.LENGTH_LONG).show();
    }

    public static void subscribeToTopic(final String topic) {
        // The subscription runs asynchronously, so this returns at once and the outcome reaches
        // only the ByteCodec listener.
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new ByteCodec(28));
    }

    public static Boolean isValidMobileNumber(final String str) {
        // find() accepts the pattern anywhere in the string, so "+919876543210" passes by matching
        // from its first 9. "5123456789" fails because no digit from 6 to 9 is followed by nine
        // more digits.
        Matcher match = Pattern.compile("[6-9][0-9]{9}").matcher(str);
        return match.find();
    }

    /**
     * Always gives four fraction digits with a dot and no grouping, whatever the device locale,
     * e.g. "1234.5" becomes "1234.5000". Non-numeric or null input returns an empty string.
     */
    public static String formatFourDecimals(final String str) {
        try {
            DecimalFormat df = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));
            df.setMinimumFractionDigits(4);
            df.setMaximumFractionDigits(4);
            // parseDouble also accepts surrounding whitespace and exponent forms; "1e3" becomes
            // "1000.0000".
            double result = Double.parseDouble(str);
            return df.format(result);
        } catch (Exception e) {
            return "";
        }
    }

    public static Spanned fromHtmlCompat(final String str) {
        // From Android N on, HtmlCompat in legacy mode is used, and older releases fall back to
        // Html.fromHtml without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(str);
    }

    public static Bitmap findBitmap(final String fileName, final ArrayList bitmaps) {
        // Linear scan that returns the bitmap of the first entry whose id equals fileName. It
        // returns null when nothing matches or the list is empty. Every element checked must be a
        // BitmapEntry, or the cast throws.
        for (int i = 0; i < bitmaps.size(); i++) {
            BitmapEntry bitmapEntry = (BitmapEntry) bitmaps.get(i);
            if (bitmapEntry.id.equals(fileName)) {
                return bitmapEntry.bitmap;
            }
        }
        return null;
    }

    public static Uri getRechargeStatusUri(final Context c, final String recharge_status) {
        // Status text is matched exactly and case-sensitively. The success branch and the fallback
        // for any other text use the same literal resource id, while pending and failed use R.raw
        // entries. The Uri combines the android.resource scheme, the package name and the resource
        // id, and a null status throws.
        if (recharge_status.equals("RECHARGE SUCCESS")) {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + c.getPackageName() + "/" + 2131951624);
        } else if (recharge_status.equals("RECHARGE PENDING")) {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + c.getPackageName() + "/" + R.raw.in_pending_recharge_status);
        }  else if (recharge_status.equals("RECHARGE FAILED")) {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + c.getPackageName() + "/" + R.raw.in_failed_recharge_status);
        }
        else {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + c.getPackageName() + "/" + 2131951624);
        }
    }

    public static String getRoleName(final UserProfile userProfile) {
        // Compares b with the texts "1" to "8". For example, "6" gives RETAILER, while "06", " 6"
        // or any other value gives "all", and a null b throws.
        if (userProfile.b.equals(String.valueOf(1))) {
            return "MASTER_ADMIN";
        } else if (userProfile.b.equals(String.valueOf(2))) {
            return "STATE_HEAD";
        } else if (userProfile.b.equals(String.valueOf(3))) {
            return "SUPER_DISTRIBUTOR";
        } else if (userProfile.b.equals(String.valueOf(4))) {
            return "MASTER_DISTRIBUTOR";
        } else if (userProfile.b.equals(String.valueOf(5))) {
            return "DISTRIBUTOR";
        } else if (userProfile.b.equals(String.valueOf(6))) {
            return "RETAILER";
        } else if (userProfile.b.equals(String.valueOf(7))) {
            return "CUSTOMER";
        } else if (userProfile.b.equals(String.valueOf(8))) {
            return "API_USER";
        } else {
            return "all";
        }
    }

    public static Boolean isValidCoordinates() {
        try {
            // Missing or blank values fail here, so parseDouble only ever sees non-empty text.
            if (latitude == null || longitude == null || latitude.trim().equals("") || longitude.trim().equals("")) {
                return false;
            }

            double lat = Double.parseDouble(latitude);
            double lng = Double.parseDouble(longitude);
            // An exact zero in either coordinate fails, as does anything out of range. For
            // example, "12.97" with "0" fails on the zero longitude, and "NaN" fails because every
            // comparison with NaN is false. Non-numeric text throws and the catch returns false.
            return Double.compare(lat, 0.0) != 0 && Double.compare(lng, 0.0) != 0 && lat >= -90.0 && lat <= 90.0 && lng >= -180.0 && lng <= 180.0;

        } catch (Exception e) {
            return false;
        }
    }

    public static Boolean isPackageInstalled(final Context c, final String packageName) {
        PackageManager pm = c.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, and the
            // catch turns that into false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isAppInForeground(final Context c) {
        Boolean isInForeground = false;
        try {
            ActivityManager activityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the top task is read. An empty list, a null service or a null top activity
            // throws and leaves the result false; otherwise the result is true only when the top
            // activity's package equals the fixed name compared below.
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            isInForeground = componentInfo.getPackageName().equals("com.example.walletapp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInForeground;
    }

    public static void loadImage(final Context c, final ImageView imageView, final String fileUrl) {
        try {
            // A null fileUrl throws here and the catch swallows it, leaving the view unchanged. An
            // empty URL shows the camera placeholder without calling Glide.
            if (!fileUrl.equals("")) {
                final int errorId = R.drawable.ic_camera_alt;
                // Disk caching is off, so every call fetches from the URL unless Glide's memory
                // cache already holds the image. A failed load shows the same placeholder.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(c).load(fileUrl).error(errorId).apply(options).into(imageView);
            } else {
                imageView.setImageResource(R.drawable.ic_camera_alt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearSessionAndRestart(final Context c) {
        // Only these four fields are reset; latitude, longitude, userId and firebaseToken keep
        // their values until the process ends below.
        AppUtils.sessionToken = "";
        AppUtils.userProfile = new UserProfile();
        AppUtils.notifications = new ArrayList<>();
        AppUtils.userName = "";

        SharedPreferences preferences = c.getSharedPreferences("login_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        // commit() writes synchronously. That matters because System.exit at the end would stop
        // the process before an asynchronous apply() could finish.
        editor.commit();

        preferences = c.getSharedPreferences("notif_pref", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.clear();
        editor.commit();

        preferences = c.getSharedPreferences("image_pref", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.clear();
        editor.commit();

        preferences = c.getSharedPreferences("pin_pref", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.clear();
        editor.commit();

        preferences = c.getSharedPreferences("fingerprint_pref", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.clear();
        editor.commit();

        preferences = c.getSharedPreferences("google_login_pref", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.clear();
        editor.commit();

        preferences = c.getSharedPreferences("ift_pin_pref", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.clear();
        editor.commit();

        // makeRestartActivityTask clears the current task and starts the launcher activity as its
        // new root. A null launch intent makes getComponent throw.
        Intent mStartActivity = Intent.makeRestartActivityTask(c.getPackageManager().
                getLaunchIntentForPackage(c.getPackageName()).getComponent());
        c.startActivity(mStartActivity);
        // Ending the process after the restart is queued drops every static field, so the
        // relaunched app begins from fresh values.
        System.exit(0);
    }

    public static void setClickableSpans(final TextView textView, final Pair[] clickableSpans) {
        try {
            SpannableString ss = new SpannableString(textView.getText());
            for (Pair p : clickableSpans) {
                PairClickableSpan clickableSpan = new PairClickableSpan(p);
                // Only the first occurrence of each pair's text gets a span. In "Agree to Terms",
                // the text "Terms" gives position 9 and a span from 9 to 14. Text that is not
                // found gives -1, setSpan throws, and the catch leaves the TextView without the
                // new spans or movement method.
                int position = textView.getText().toString().indexOf((String) p.first);
                ss.setSpan(clickableSpan, position, position + ((String) p.first).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            new LinkMovementMethod();
            // Without LinkMovementMethod, taps are not passed to the ClickableSpans.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            textView.setText(ss, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void appendRequiredMarker(final TextView textView) {
        // Starts from plain text, so existing spans are lost and any '<' or '&' in the text is
        // parsed as HTML. Each call appends one more asterisk.
        String source = textView.getText().toString().trim() +
                "<font color='#cc0000'>&#42;</font>";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY));
            return;
        }
        textView.setText(Html.fromHtml(source));
    }

    public static void openPlayStore(final Context c) {
        try {
            // If no activity handles the VIEW intent, startActivity throws and the catch only
            // prints it.
            c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.walletapp")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void saveLoginCredentials(final BaseActivity baseActivity, final String currentUserName, final String currentSessionToken) {
        showToast(baseActivity, baseActivity.getResources().getString(R.string.successful_login_message));
        SharedPreferences pref = baseActivity.getSharedPreferences("login_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Both values go through encryptAes, so decryptAes with the same key reads them back.
        // commit blocks until the write finishes.
        editor.putString("username", encryptAes(currentUserName));
        editor.putString("authorization_token", encryptAes(currentSessionToken));
        editor.commit();
    }

    public static void showScratchCardDialog(final Context c, Activity activity, final String title, final String description, final int notificationId) {
        final int transparentColor = 0;
        // The builder takes the Activity, because an AlertDialog needs an activity window; c is
        // used only for inflation and preferences.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(c);
        View view = inflater.inflate(R.layout.layout_scratch_card_dialog, null);
        TextView textTitle = view.findViewById(R.id.text_notification_title);
        TextView textDescription = view.findViewById(R.id.text_description);
        ScratchView scratchView = view.findViewById(R.id.scratch_view);
        scratchView.setRevealListener(new ScratchRevealListener(28));

        textTitle.setText(title);
        textDescription.setText(fromHtmlCompat(description));
        builder.setView(view);
        final Dialog dialog = builder.create();
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(transparentColor));
        dialog.show();

        SharedPreferences preferences = c.getSharedPreferences("notif_pref", Context.MODE_PRIVATE);
        // Sets is_cashback_shown to true on every stored notification whose id equals
        // notificationId and saves the array back under notif in the same order. If notif is
        // missing or the array is empty, nothing is written. A malformed string or an element
        // without an int id raises JSONException, which is printed.
        if (preferences.contains("notif")) {
            String str = preferences.getString("notif", "");
            try {
                JSONArray notifications = new JSONArray(str);
                JSONArray notificationToUpdate = new JSONArray();
                for (int i = 0; i < notifications.length(); i++) {
                    JSONObject notification = notifications.getJSONObject(i);
                    if (notification.getInt("id") == notificationId) {
                        notification.put("is_cashback_shown", true);
                    }
                    notificationToUpdate.put(notification);
                    String userData = notificationToUpdate.toString();
                    SharedPreferences.Editor editor;
                    editor = preferences.edit();
                    editor.putString("notif", userData);
                    editor.commit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /* The same helpers under the other names the screens call them by. */

    public static void showMessage(final Context context, final String message) {
        showToast(context, message);
    }

    public static String encode(final String str) {
        return encryptAes(str);
    }

    public static String encodeParam(final String str) {
        return encryptAes(str);
    }

    public static String encodeValue(final String str) {
        return encryptAes(str);
    }

    public static String wrap(final String str) {
        return encryptAes(str);
    }

    public static Boolean isValidMobile(final String str) {
        return isValidMobileNumber(str);
    }

    public static boolean isNumeric(final String str) {
        // Accepts only one or more ASCII digits: "007" passes, while "", null, "-1" and "1.5"
        // fail.
        return str != null && str.matches("[0-9]+");
    }

    public static String formatCoordinate(final String str) {
        return formatFourDecimals(str);
    }

    public static Boolean isAppInstalled(final Context c, final String packageName) {
        return isPackageInstalled(c, packageName);
    }

    public static Uri getSoundUri(final Context c, final String status) {
        return getRechargeStatusUri(c, status);
    }

    public static Spanned formatMessage(final String str) {
        return fromHtmlCompat(str);
    }

    public static byte[] encodeBitmap(final Bitmap bitmap) {
        return bitmapToPngBytes(bitmap);
    }

    public static void showCashbackDialog(final Context c, Activity activity, final String title, final String description, final int notificationId) {
        showScratchCardDialog(c, activity, title, description, notificationId);
    }

    public static void openAppStore(final Context c) {
        openPlayStore(c);
    }

    public static void logout(final Context c) {
        clearSessionAndRestart(c);
    }

    /** Whether the device has a connected network, asked of the running Application. */
    public static boolean isOnline() {
        // Needs Application.instance to be set; if it is null, this line throws.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) com.zalneren.data.Application.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which gives false.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isOnline();
    }
}
