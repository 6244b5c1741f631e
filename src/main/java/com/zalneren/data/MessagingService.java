/*
 * Turns each incoming push into three outputs in a fixed order: a stored record, a broadcast
 * inside the app and a system notification. All three share the id that store() returns. That id
 * is the broadcast's "id" extra, the PendingIntent request code and the notification id, so each
 * push gets its own tap intent and its own notification slot. The title and message come from the
 * data payload first, then from the notification payload, and otherwise become empty strings, so
 * no later step sees null. onNewToken only records the token in AppUtils.firebaseToken.
 */
package com.zalneren.data;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalneren.HomeActivity;
import com.zalneren.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppUtils;

/**
 * The app's push service. Each message is kept in notif_pref.notif (what NotificationsActivity
 * lists and HomeActivity counts for the bell badge, a CASHBACK one also gets its scratch card),
 * broadcast to the screen on top (Application.PUSH_ACTION: title, message, id and the payment or
 * cashback details when the push carries them) and shown as a system notification whose tap
 * opens HomeActivity with IsNotification (which opens the notification list).
 */
public class MessagingService extends FirebaseMessagingService {
    public static final String CHANNEL_ID = "zalneren_alerts";
    /**
     * Each key is copied into the broadcast only when the push data contains it, so a missing key
     * leaves that extra absent rather than null.
     */
    public static final String[] EXTRAS = {"payee_name", "upi_id", "amount", "cashback"};

    @Override
    public void onNewToken(String token) {
        AppUtils.firebaseToken = token;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title"), body = data.get("message"), image = data.get("image");
        // The notification payload only fills in what the data payload lacks, so data wins when
        // both carry a title or body.
        if (remoteMessage.getNotification() != null) {
            if (title == null) title = remoteMessage.getNotification().getTitle();
            if (body == null) body = remoteMessage.getNotification().getBody();
        }
        if (title == null) title = "";
        if (body == null) body = "";
        // A push without an image is stored with an empty image_url.
        int id = store(title, body, image == null ? "" : image);

        // setPackage limits delivery to receivers inside this app's own package.
        Intent broadcast = new Intent(Application.PUSH_ACTION).setPackage(getPackageName());
        broadcast.putExtra("title", title);
        broadcast.putExtra("message", body);
        broadcast.putExtra("id", id);
        for (String key : EXTRAS) {
            if (data.containsKey(key)) broadcast.putExtra(key, data.get(key));
        }
        sendBroadcast(broadcast);

        show(id, title, body);
    }

    /** Appends the message to notif_pref.notif (newest last, unread); returns its id. */
    public final int store(String title, String body, String image) {
        SharedPreferences pref = getSharedPreferences("notif_pref", MODE_PRIVATE);
        // The new id is one more than the largest stored id; stored ids 3, 7 and 5 give 8, and an
        // empty list gives 1. An entry without "id" counts as 0 through optInt.
        int id = 1;
        try {
            JSONArray list = new JSONArray(pref.getString("notif", "[]"));
            for (int i = 0; i < list.length(); i++) {
                id = Math.max(id, list.getJSONObject(i).optInt("id") + 1);
            }
            JSONObject entry = new JSONObject();
            entry.put("id", id);
            entry.put("notif_title", title);
            entry.put("notif_body", body);
            // Uses a 12-hour clock with an AM/PM marker and Locale.ENGLISH, so the stored text
            // does not change with the device language.
            entry.put("notif_date", new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa", Locale.ENGLISH).format(new Date()));
            entry.put("is_read", false);
            entry.put("image_url", image);
            entry.put("is_cashback_shown", false);
            list.put(entry);
            // commit() writes before returning, so the entry is saved before the broadcast and
            // notification that carry its id go out.
            pref.edit().putString("notif", list.toString()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public final void show(int id, String title, String body) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; creating an existing channel again does
        // not reset the user's settings for it.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent open = new Intent(this, HomeActivity.class);
        open.putExtra("IsNotification", true);
        open.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is needed because API 31 and above require mutability to be declared.
        // Using the id as the request code keeps FLAG_UPDATE_CURRENT from overwriting the tap
        // intents of other notifications.
        PendingIntent tap = PendingIntent.getActivity(this, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo_marathi)
                .setContentTitle(title)
                .setContentText(AppUtils.formatMessage(body))
                .setAutoCancel(true)
                .setContentIntent(tap);
        // A later notify with the same id replaces this notification instead of adding another.
        manager.notify(id, builder.build());
    }
}
