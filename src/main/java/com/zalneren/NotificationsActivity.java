/*
 * Shows the notifications stored on the device in a list and then marks every one of them as read.
 * onCreate reads a JSON array string from the "notif_pref" preferences and turns each object into
 * a NotificationItem with a reformatted date. It hands that list to an ExpandableAdapter and
 * finally writes the same array back with each is_read flag set to true. Nothing is fetched from
 * the network; the only shared state is that one preferences entry.
 */
package com.zalneren;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.ExpandableAdapter;
import unnamed.NotificationItem;

public class NotificationsActivity extends BaseActivity {

    public ListView notificationList;

    @Override
    public final boolean onSupportNavigateUp() {
        // Treats the toolbar Up arrow like the Back key, then returns whatever the base class
        // reports.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558497);

        getActionBarHelper().setTitle(2132017802);
        getActionBarHelper().setup();
        getActionBarHelper().setHomeEnabled(true);

        this.notificationList = (ListView)this.findViewById(2131362426);
        RelativeLayout emptyView = (RelativeLayout)this.findViewById(2131362187);
        // The empty view is attached before any data exists, so it stays visible when the
        // preference key is absent or the JSON fails and no adapter is ever set.
        notificationList.setEmptyView(emptyView);

        ArrayList<NotificationItem> elements = new ArrayList<NotificationItem>();
        ExpandableAdapter<NotificationItem> listAdapter = null;

        SharedPreferences notifPref = this.getSharedPreferences("notif_pref", 0);
        if (notifPref.contains("notif")) {
            String notifStr = notifPref.getString("notif", "");

            // A missing key or malformed entry throws JSONException, which skips the rest of this
            // block, so no adapter is set and the read flags are not rewritten.
            try {
                JSONArray jsonArray = new JSONArray(notifStr);
                // Newest notifications are stored last, so list them in reverse
                for (int i = jsonArray.length() - 1; i >= 0; --i) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    String notif_title = obj.getString("notif_title");
                    String notif_body = obj.getString("notif_body");
                    String notif_date = obj.getString("notif_date");
                    boolean is_read = obj.getBoolean("is_read");
                    String image_url = obj.getString("image_url");
                    boolean is_cashback_shown = obj.getBoolean("is_cashback_shown");

                    // Stored dates are parsed with an English locale, so the AM/PM marker must be
                    // in English; the output pattern uses the device's default locale for the
                    // month name and marker.
                    SimpleDateFormat input = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa", Locale.ENGLISH);
                    Date date = null;
                    String output = "";
                    try{
                        date = input.parse(notif_date);
                        SimpleDateFormat output_format = new SimpleDateFormat("dd MMM yyyy hh:mm aa");
                        output = output_format.format(date);
                    } catch(ParseException e) {
                        e.printStackTrace();
                    }

                    NotificationItem item = new NotificationItem();
                    item.title = notif_title;
                    item.content = notif_body;
                    item.date = output;
                    item.imageUrl = image_url;
                    elements.add(item);
                }

                // The adapter receives the newest-first list built by the reverse loop above.
                listAdapter = new ExpandableAdapter<NotificationItem>(2131558739, 1, this, elements);
                listAdapter.context = this;
                listAdapter.layoutResId = 2131558739;
                listAdapter.items = elements;
                notificationList.setAdapter(listAdapter);

                // Mark every stored notification as read
                JSONArray newNotifArray = new JSONArray();
                // This loop runs in stored order, not the reversed display order, so the rewritten
                // array keeps its original ordering and the newest entries stay last.
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // put replaces is_read on the already parsed object, so every other field is
                    // written back unchanged.
                    obj.put("is_read", true);
                    newNotifArray.put(obj);
                }

                String jsonString = newNotifArray.toString();
                SharedPreferences.Editor editor = notifPref.edit();
                editor.putString("notif", jsonString);
                // commit writes synchronously on the calling thread, and its boolean result is
                // ignored.
                editor.commit();
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
