/*
 * Hosts the main screen: a toolbar, a bottom navigation bar tied to a NavController, and a
 * notification badge in the options menu. On creation it wires navigation, opens
 * NotificationsActivity when launched from a notification, asks for notification permission on API
 * 33 and up, then starts the location flow: permission request code 101, then a location settings
 * check, with request code 100 results handled in onActivityResult. onResume counts unread entries
 * from a JSON array in shared preferences and invalidates the menu so onCreateOptionsMenu redraws
 * the badge. The support menu item sends an API request whose reply arrives in onResponse. Static
 * lists and AppUtils values are saved to and restored from the instance state bundle.
 */
package com.zalneren;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlertDialogBuilder;
import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.ContextUtils;
import unnamed.DialogActionListener;
import unnamed.DialogBuilder;
import unnamed.DialogParams;
import unnamed.HomeNavListener;
import unnamed.NegativeDialogListener;
import unnamed.NavSelectListener;
import unnamed.LocationServicesHolder;
import unnamed.MenuEntry;
import unnamed.LocationUpdateCallback;
import unnamed.LogUtils;
import unnamed.ThrowHelpers;
import unnamed.MenuClickListener;
import unnamed.PermissionRequester;
import unnamed.PropertyKey;
import unnamed.ReedSolomonDecoder;
import unnamed.ApiResponseListener;
import unnamed.TaskHolder;
import unnamed.TypedHolder;
import unnamed.ViewUtils;

/**
 * Receives API replies through ApiResponseListener.onResponse; the pendingRequest field tells
 * which request a reply belongs to.
 */
public class HomeActivity extends BaseActivity implements ApiResponseListener {
    /**
     * Badge text view inside the notification item's action view; null until onCreateOptionsMenu
     * has run.
     */
    public TextView badgeView;
    /**
     * Set from the IsNotification intent extra; when true, onCreate opens NotificationsActivity on
     * top of this screen.
     */
    public Boolean fromNotification = false;
    public NavController navController;
    /**
     * Unread count as text, written by onResume and copied into badgeView each time the menu is
     * rebuilt.
     */
    public String badgeCount = "0";
    /**
     * Static and shared; onBackPressed reads and changes its selected item.
     */
    public static BottomNavigationView bottomNavigation;
    /**
     * Becomes true in onCreate only after a NavController was found and the bar was wired.
     */
    public static Boolean isReady = false;
    /**
     * These static lists are written to the instance state in onSaveInstanceState and replaced
     * from it in onRestoreInstanceState.
     */
    public static ArrayList<MenuEntry> serviceStatus = new ArrayList<>();
    public static ArrayList accessCodes = new ArrayList();
    public static ArrayList activeServices = new ArrayList();
    public FusedLocationProviderClient locationClient;
    public LocationUpdateCallback locationCallback;
    /**
     * Tags the outstanding API request; onResponse acts only when it equals whatsappRequestCode.
     */
    public Integer pendingRequest = 0;
    public final Integer whatsappRequestCode = 1;
    /**
     * Registered in a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires; onCreate launches it for the notification permission.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new HomeNavListener(this));

    /**
     * Builds a request with priority 100, the high-accuracy level, and an interval of 5000 ms,
     * which is five seconds, then asks the settings client whether the device settings satisfy it.
     * The success handler receives that same request object, and the failure handler receives this
     * activity. The client and callback fields are set before the check runs.
     */
    public final void checkLocationSettings() {
        int i = LocationServicesHolder.state;
        this.locationClient = LocationServicesHolder.getFusedLocationProviderClient(this);
        SettingsClient settingsClient = LocationServicesHolder.getSettingsClient(this);
        this.locationCallback = new LocationUpdateCallback(this, 0);
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(5000L);
        locationRequest.setPriority(100);
        ArrayList arrayList = new ArrayList();
        arrayList.add(locationRequest);
        settingsClient.checkLocationSettings(new LocationSettingsRequest.Builder().addAllLocationRequests(arrayList).build()).addOnSuccessListener(this, new PropertyKey(4, this, locationRequest, false)).addOnFailureListener(this, new TypedHolder((Object) this, 17));
    }

    /**
     * If fine location is not granted, requests it with code 101 and returns, leaving the next
     * step to onRequestPermissionsResult; if it is already granted, it goes straight to
     * checkLocationSettings.
     */
    public final void requestLocationPermission() {
        if (ContextUtils.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            if (PermissionRequester.shouldShowRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
                PermissionRequester.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 101);
                return;
            } else {
                PermissionRequester.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 101);
                return;
            }
        }
        checkLocationSettings();
    }

    /**
     * Non-cancelable dialog with a single button, shown when the code 101 permission is refused or
     * a code 100 result is canceled.
     */
    public final void showLocationDeniedDialog() {
        DialogBuilder builder = new DialogBuilder(this);
        DialogParams dialogParams = (DialogParams) builder.params;
        dialogParams.cancelable = false;
        dialogParams.title = dialogParams.context.getText(2132017870);
        dialogParams.message = dialogParams.context.getText(2132017617);
        DialogActionListener dialogActionListener = new DialogActionListener(this, 3);
        dialogParams.buttonText = dialogParams.context.getText(2132017467);
        dialogParams.buttonListener = dialogActionListener;
        Dialog dialog = builder.create();
        // Any exception from show is printed and swallowed, so the caller continues.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back walks the bar through a fixed chain: 2131362532 to 2131362533 to 2131362534 to
        // 2131362530. Pressing back on 2131362532 therefore takes three presses to reach
        // 2131362530. There, back asks for confirmation, while 2131362205 just reselects itself.
        // Other IDs do nothing, and super.onBackPressed is not called.
        int selectedItemId = bottomNavigation.getSelectedItemId();
        if (selectedItemId == 2131362205) {
            bottomNavigation.setSelectedItemId(2131362205);
            return;
        }
        if (selectedItemId == 2131362530) {
            AlertDialogBuilder builder = new AlertDialogBuilder((Object) this);
            builder.setTitle(getResources().getString(2132017481));
            builder.setMessage(getResources().getString(2132017250));
            builder.setPositiveButton(getResources().getString(2132018235), 2131231001, new TaskHolder(this, 20));
            builder.setNegativeButton(getResources().getString(2132017793), 2131230988, new ClickListener(0));
            builder.create().show();
            return;
        }
        switch (selectedItemId) {
            case 2131362532:
                bottomNavigation.setSelectedItemId(2131362533);
                return;
            case 2131362533:
                bottomNavigation.setSelectedItemId(2131362534);
                return;
            case 2131362534:
                bottomNavigation.setSelectedItemId(2131362530);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558472);
        Toolbar toolbar = (Toolbar) findViewById(2131362854);
        // installs the toolbar as the support action bar
        setSupportActionBar(toolbar);
        Object fallback = null;
        bottomNavigation = (BottomNavigationView) findViewById(2131362116);
        RelativeLayout layout = (RelativeLayout) findViewById(2131362094);
        Intent intent = getIntent();
        // The extra is read only when present; otherwise the field keeps false.
        if (intent.hasExtra("IsNotification")) {
            this.fromNotification = Boolean.valueOf(intent.getBooleanExtra("IsNotification", false));
        }
        // These five destinations are top-level in the AppBarConfiguration, so the toolbar shows
        // no up arrow on any of them.
        int[] iArr = {2131362530, 2131362533, 2131362205, 2131362532, 2131362534};
        HashSet hashSet = new HashSet();
        for (int i = 0; i < 5; i++) {
            hashSet.add(Integer.valueOf(iArr[i]));
        }
        AppBarConfiguration textFont = new AppBarConfiguration.Builder(hashSet).build();
        int i2 = Build.VERSION.SDK_INT;
        Fragment navHost = getSupportFragmentManager().findFragmentById(2131362519);
        // If the fragment at 2131362519 is not a NavHostFragment, navController is null and all
        // setup below is skipped.
        NavController navController = navHost instanceof NavHostFragment ? ((NavHostFragment) navHost).getNavController() : (NavController) fallback;
        if (navController != null) {
            this.navController = navController;
            navController.addOnDestinationChangedListener(new NavSelectListener(this, textFont));
            BottomNavigationView navBar = bottomNavigation;
            NavController navController2 = this.navController;
            NavigationUI.setupWithNavController(navBar, navController2);
            if (this.fromNotification.booleanValue()) {
                startActivity(new Intent(this, (Class<?>) NotificationsActivity.class));
            }
            // Set after setupWithNavController, so HomeNavListener replaces the selection listener
            // that call installed.
            bottomNavigation.setOnItemSelectedListener(new HomeNavListener(this));
            isReady = true;
            // Runs only on API 33 and up when the permission is not yet granted. If a rationale is
            // due, a dialog explains it first; otherwise the system prompt is launched directly.
            if (i2 >= 33 && ContextUtils.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
                if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                    AlertDialogBuilder builder = new AlertDialogBuilder((Object) this);
                    builder.setTitle("Enable Notification Permission");
                    builder.setMessage("Notifications will not be shown unless you enable this permission.");
                    builder.setPositiveButton(getResources().getString(2132017807), 2131230981, new ReedSolomonDecoder(this, 17));
                    builder.setNegativeButton(getResources().getString(2132017793), 2131230988, new NegativeDialogListener(1));
                    builder.create().show();
                } else {
                    this.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                }
            }
            // The location flow starts only on this success path.
            requestLocationPermission();
            return;
        }
        LogUtils.fail("Activity ", this, " does not have a NavController set on 2131362519");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131689475, menu);
        MenuItem notificationItem = menu.findItem(2131361878);
        View actionView = notificationItem.getActionView();
        this.badgeView = (TextView) actionView.findViewById(2131362546);
        // The badge shows badgeCount, which is then parsed back: "0" or text that does not parse
        // hides the badge with GONE (8), while "3" shows it with VISIBLE (0).
        this.badgeView.setText(this.badgeCount);
        TextView textView = this.badgeView;
        if (textView != null) {
            int count = 0;
            try {
                count = Integer.parseInt(textView.getText().toString().trim());
            } catch (Exception e) {
                // a non-numeric badge text counts as zero
            }
            View badge = this.badgeView;
            if (count == 0) {
                badge.setVisibility(8);
            } else {
                badge.setVisibility(0);
            }
        }
        // Custom action views do not reach onOptionsItemSelected on their own, so each gets a
        // MenuClickListener with its item and an index: 0 for the notification item and 1 for the
        // support item.
        actionView.setOnClickListener(new MenuClickListener(this, notificationItem, 0));
        MenuItem supportItem = menu.findItem(2131362478);
        supportItem.getActionView().setOnClickListener(new MenuClickListener(this, supportItem, 1));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 2131361878) {
            startActivity(new Intent(this, (Class<?>) NotificationsActivity.class));
        } else if (menuItem.getItemId() == 2131362478) {
            // Set before sending, so onResponse can match the reply to this request.
            this.pendingRequest = this.whatsappRequestCode;
            new ApiRequestTask(this, this, ApiUrls.supportDetails, new HashMap(), this, Boolean.TRUE).execute();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults is ignored. A grant with code 101 continues to the settings check,
        // and a refusal with 101 shows the denied dialog. A refusal with any other code shows a
        // toast, and grants for other codes do nothing.
        if (grantResults.length > 0) {
            if (grantResults[0] == 0) {
                if (requestCode == 101) {
                    checkLocationSettings();
                }
            } else if (requestCode == 101) {
                showLocationDeniedDialog();
            } else {
                AppUtils.showToast(this, getResources().getString(2132017856));
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        // Mirrors onSaveInstanceState key by key; the static lists are replaced by the bundle's
        // copies.
        AppUtils.userId = outState.getString("USER_ID");
        serviceStatus = (ArrayList) outState.getSerializable("SERVICE_STATUS");
        accessCodes = (ArrayList) outState.getSerializable("ACCESS_CODES");
        AppUtils.firebaseToken = outState.getString("FIREBASE_TOKEN");
        AppUtils.latitude = outState.getString("LATITUDE");
        AppUtils.longitude = outState.getString("LONGITUDE");
        activeServices = (ArrayList) outState.getSerializable("ACTIVE_SERVICES");
    }

    @Override
    public final void onResume() {
        super.onResume();
        int unreadCount = 0;
        // Reads the private notif_pref file; without the notif key, the count stays 0.
        SharedPreferences sharedPreferences = getSharedPreferences("notif_pref", 0);
        if (sharedPreferences.contains("notif")) {
            String string = sharedPreferences.getString("notif", "0");
            try {
                // Each element needs is_read and notif_title. A missing field or bad JSON throws
                // and ends the loop, leaving unreadCount at 0 even if some entries were already
                // counted; cashback dialogs opened before that point stay open.
                JSONArray notifications = new JSONArray(string);
                JSONArray unread = new JSONArray();
                for (int i = 0; i < notifications.length(); i++) {
                    JSONObject notification = notifications.getJSONObject(i);
                    if (!notification.getBoolean("is_read")) {
                        unread.put(notification);
                    }
                    String title = notification.getString("notif_title");
                    // One scratch card dialog opens for each CASHBACK entry whose
                    // is_cashback_shown is false, so two such entries open two dialogs.
                    if (title.equals("CASHBACK") && !notification.getBoolean("is_cashback_shown")) {
                        int i2 = notification.getInt("id");
                        AppUtils.showScratchCardDialog(this, this, title, notification.getString("notif_body"), i2);
                    }
                }
                // For example, three entries with two marked is_read false give a count of 2, and
                // the badge shows "2".
                unreadCount = unread.length();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.badgeCount = String.valueOf(unreadCount);
        // Forces onCreateOptionsMenu to run again so the badge picks up the new count.
        invalidateOptionsMenu();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves the static lists and AppUtils values under fixed keys, so onRestoreInstanceState
        // can put them back after the activity is recreated.
        outState.putString("USER_ID", AppUtils.userId);
        outState.putSerializable("SERVICE_STATUS", serviceStatus);
        outState.putSerializable("ACCESS_CODES", accessCodes);
        outState.putString("FIREBASE_TOKEN", AppUtils.firebaseToken);
        outState.putString("LATITUDE", AppUtils.latitude);
        outState.putString("LONGITUDE", AppUtils.longitude);
        outState.putSerializable("ACTIVE_SERVICES", activeServices);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onResponse(String serverResponse, boolean responseCode) {
        // Acts only when the flag is false and the pending request is the support request.
        if (!responseCode) {
            if (this.pendingRequest.compareTo(this.whatsappRequestCode) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(serverResponse);
                    // Only status "1" opens anything; any other status is ignored without notice.
                    if (jsonObject.getString("status").equals("1")) {
                        String string = jsonObject.getJSONObject("data").getString("whatsapp_support");
                        // The returned number is appended to a fixed URL prefix and opened as a
                        // view intent through a chooser with an empty title.
                        Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=91" + string);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(uri);
                        startActivity(Intent.createChooser(intent, ""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 100 is handled. RESULT_OK (-1) repeats the settings check,
        // RESULT_CANCELED (0) shows the denied dialog, and any other result does nothing.
        if (i != 100) {
            return;
        }
        if (i2 == -1) {
            checkLocationSettings();
        } else if (i2 == 0) {
            showLocationDeniedDialog();
        }
    }
}
