package com.zalneren.data;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import unnamed.DispatchingBroadcastReceiver;

/**
 * The app's Application. It keeps the activity on screen (currentActivity) so that a pushed
 * notification can show its in-app dialog there: the messaging service broadcasts PUSH_ACTION
 * with the notification's extras (title, message, id, payee_name, upi_id, amount, cashback) and
 * DispatchingBroadcastReceiver kind 1 shows the dialog and plays the sound.
 */
public class Application extends android.app.Application implements android.app.Application.ActivityLifecycleCallbacks {
    public static final String PUSH_ACTION = "com.zalneren.PUSH_NOTIFICATION";
    public static Application instance;

    public Activity currentActivity;
    public Handler handler;
    public DispatchingBroadcastReceiver pushReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        this.handler = new Handler(Looper.getMainLooper());
        registerActivityLifecycleCallbacks(this);
        this.pushReceiver = new DispatchingBroadcastReceiver(this, 1);
        IntentFilter filter = new IntentFilter(PUSH_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(this.pushReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.pushReceiver, filter);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
