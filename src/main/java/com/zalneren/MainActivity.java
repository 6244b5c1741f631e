package com.zalneren;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.HashMap;

import unnamed.AlertDialogBuilder;
import unnamed.ApiRequestTask;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DispatchingBroadcastReceiver;
import unnamed.InstallListenerRegistry;
import unnamed.ReferrerClient;
import unnamed.ApiResponseListener;
import unnamed.TaskHolder;
import unnamed.TypedHolder;
import unnamed.UpdateServices;

/**
 * The launcher. It reads the install referrer (TaskHolder.onReferrerSetupFinished keeps it in
 * REFERRAL_PREFS), asks the in-app update manager for an update (an offered flexible one is
 * downloaded, and kind 5's receiver then opens onUpdateDownloaded's dialog, whose Restart installs
 * it), and otherwise decides where the app starts: with a
 * saved login (login_pref) it sends the session check, whose -10 reply MultiCallbackAdapter turns
 * into EnterPIN with isLogin (PIN, then HomeActivity); without one it opens LoginActivity1 with
 * the saved referral code.
 */
public class MainActivity extends BaseActivity implements ApiResponseListener {
    public static int activeFlag;

    public ReferrerClient referrerClient;
    public AppUpdateManager appUpdateManager;
    public DispatchingBroadcastReceiver installReceiver;
    public static final int UPDATE_REQUEST = 530;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.referrerClient = new ReferrerClient(this);
        this.referrerClient.startConnection(new TaskHolder(this, 0));

        this.appUpdateManager = UpdateServices.create(this);
        this.installReceiver = new DispatchingBroadcastReceiver(new InstallListenerRegistry(this), 5);
        registerReceiver(this.installReceiver, new IntentFilter(UpdateServices.INSTALL_STATUS));

        // Decided after the referrer's answer, which is posted first, so that a referral code
        // reaches the login screen. An offered flexible update is started instead: this screen
        // stays for the restart dialog that its download's install state brings (kind 5).
        this.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo info) {
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, MainActivity.this, UPDATE_REQUEST);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                        decideStart();
                    }
                } else {
                    decideStart();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                decideStart();
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UPDATE_REQUEST && resultCode != RESULT_OK) {
            decideStart();
        }
    }

    @Override
    public final void onDestroy() {
        unregisterReceiver(this.installReceiver);
        super.onDestroy();
    }

    public final void decideStart() {
        SharedPreferences loginPref = getSharedPreferences("login_pref", MODE_PRIVATE);
        if (loginPref.contains("username") && loginPref.contains("authorization_token")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("device_id", AppUtils.encryptAes(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
            new ApiRequestTask(this, this, ApiUrls.checkSession, params, this, true).execute();
        } else {
            openLogin();
        }
    }

    public final void openLogin() {
        Intent intent = new Intent(this, LoginActivity1.class);
        String referralCode = getSharedPreferences("REFERRAL_PREFS", MODE_PRIVATE).getString("REFERRAL_CODE", "");
        intent.putExtra("referral_code", referralCode);
        startActivity(intent);
        finish();
    }

    /**
     * The session check answers -10 for a saved login (MultiCallbackAdapter has then opened
     * EnterPIN) and -3 for one the server no longer accepts (the session is cleared and the app
     * restarts). Any other answer is shown and the login screen opens.
     */
    @Override
    public final void onResponse(String response, boolean isError) {
        if (isError) {
            finish();
            return;
        }
        try {
            AppUtils.showMessage(this, new org.json.JSONObject(response).optString("message"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        openLogin();
    }

    /** A flexible update finished downloading: ask for the restart that installs it. */
    public static void onUpdateDownloaded(Object host) {
        MainActivity activity = (MainActivity) host;
        AlertDialogBuilder builder = new AlertDialogBuilder((Object) activity);
        builder.setTitle(activity.getString(R.string.update_downloaded_title));
        builder.setMessage(activity.getString(R.string.update_downloaded_message));
        builder.setPositiveButton(activity.getString(R.string.restart), R.drawable.ic_baseline_check_circle_outline_24, new TypedHolder((Object) activity, 20));
        builder.create().show();
    }

    public final void handleDialogConfirm() {
        this.appUpdateManager.completeUpdate();
    }
}
