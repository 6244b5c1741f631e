/*
 * Routes each received broadcast to one of several handlers chosen by an integer kind fixed at
 * construction, casting the stored payload to the type that kind expects. Kind 0 forwards to a
 * push receiver, and kind 1 shows notification dialogs with a sound over the application's current
 * activity. Kind 2 hands the intent to an intent handler, and kind 3 turns airplane-mode and
 * connectivity broadcasts into handler messages. Kind 4 queues a host task on an executor, kind 5
 * logs install-state extras and notifies install listeners, and any other kind handles measurement
 * actions. Payload and kind must match, or the cast throws ClassCastException.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.MainActivity;
import com.zalneren.R;
import com.zalneren.data.Application;
import com.google.android.gms.internal.measurement.zzaif;
import com.google.android.play.core.install.InstallState;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class DispatchingBroadcastReceiver extends BroadcastReceiver {
    /**
     * Target object whose concrete type depends on kind; it is cast afresh on every receive.
     */
    public final Object payload;
    /**
     * Values 0 to 5 have their own case in onReceive; any other value falls to the measurement
     * branch.
     */
    public final int kind;
    
    @Override
    public final void onReceive(Context ctx, Intent i)
    {
        switch (kind) {
        case 0: {
            PushReceiver self = (PushReceiver)payload;
            self.onBroadcast();
            return;
        }
        case 1: {
            Application self = (Application)payload;
            Activity activity = self.currentActivity;
            // The title extra is required: it is compared with equals before any try block, so its
            // absence is not caught here.
            String message = i.getStringExtra("message"),
                    title = i.getStringExtra("title");
            // Defaults to 0 when the id extra is missing; only the cashback dialog helper uses it.
            int notificationId = i.getIntExtra("id", 0);
            
            // The payment dialog appears only when the title is exactly PAYMENT ADDED and
            // payee_name, upi_id and amount are all present. For example, PAYMENT ADDED without an
            // amount falls through to the generic dialog below, styled green.
            if (!title.equals("PAYMENT ADDED") ||
                    !i.hasExtra("payee_name") || !i.hasExtra("upi_id")||
                     !i.hasExtra("amount")) {
                // A recharge success carrying a cashback extra gets the cashback layout, which
                // also shows the cashback text; any other combination goes to the generic branch.
                if (title.equals("RECHARGE SUCCESS") && i.hasExtra("cashback")) {
                    String cashback = i.getStringExtra("cashback");
                    
                    try {
                        DialogBuilder builder = new DialogBuilder(activity);
                        TextView tvBody, tvTitle, tvCashb;
                        ImageView ivIcon;
                        LinearLayout buttons;
                        // Inflated with a null parent, so the view is placed only once it is set
                        // as the dialog's view.
                        View layout = LayoutInflater.from(self).inflate(R.layout.dialog_negative_cashback, null);
                        
                        Button btOk = layout.findViewById(2131361994);
                        tvCashb = layout.findViewById(R.id.DisplayCashback);
                        tvTitle = layout.findViewById(R.id.Dtitle);
                        ivIcon = layout.findViewById(2131362343);
                        tvBody = layout.findViewById(R.id.Dbody);
                        buttons = layout.findViewById(R.id.incButtons);
                        
                        tvTitle.setText(title);
                        tvBody.setText(AppUtils.formatMessage(message));
                        tvCashb.setText(cashback);
                        if (title.equals("RECHARGE SUCCESS")) {
                            tvTitle.setTextColor(self.getResources().getColor(R.color.holo_green));
                            ivIcon.setImageResource(R.drawable.ic_check_circle);
                            ivIcon.setColorFilter(self.getResources().getColor(R.color.holo_green));
                        } else {
                            tvTitle.setTextColor(self.getResources().getColor(android.R.color.holo_red_dark));
                            ivIcon.setImageResource(R.drawable.ic_error);
                            ivIcon.setColorFilter(self.getResources().getColor(android.R.color.holo_red_dark));
                        }
                        ((DialogParams)builder.params).view = layout;
                        
                        Dialog dialog = builder.create();
                        // The transparent window background lets the inflated layout draw its own
                        // shape instead of the default dialog frame.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        
                        // The sound is picked from the title and played right after the dialog is
                        // shown.
                        Uri uri = AppUtils.getSoundUri(self, title);
                        Ringtone ringtone = RingtoneManager.getRingtone(self.getApplicationContext(), uri);
                        ringtone.play();
                        
                        // The OK listener gets the application, the dialog and the receiving
                        // context; it is attached after show, which works because clicks arrive
                        // later on the main thread.
                        btOk.setOnClickListener(new RechargeHistoryClickListener(self, dialog, ctx, 0));
                    } catch (Exception exx) {
                        // Failures while building or showing the dialog are only printed, so
                        // onReceive still returns normally.
                        exx.printStackTrace();
                    }
                } else {
                    try {
                        // CASHBACK titles go to a separate helper, the only place the notification
                        // id is used.
                        if (title.equals("CASHBACK")) {
                            AppUtils.showCashbackDialog(self, activity, title, message,  notificationId);
                        } else {
                            DialogBuilder builder = new DialogBuilder(activity);
                            ((DialogParams)builder.params).cancelable = false;
                            TextView tvBody, tvTitle;
                            ImageView ivIcon;
                            LinearLayout buttons;
                            View layout = LayoutInflater.from(self).inflate(R.layout.dialog_negative_cashback_alt, null);
                            Button btOk = layout.findViewById(R.id.btOk);
                    
                            tvTitle = layout.findViewById(R.id.Dtitle);
                            ivIcon = layout.findViewById(2131362343);
                            tvBody = layout.findViewById(R.id.Dbody);
                            buttons = layout.findViewById(R.id.incButtons);
                    
                            tvTitle.setText(title);
                            tvBody.setText(AppUtils.formatMessage(message));
                            // Recharge success or payment added get green success styling; every
                            // other title gets red error styling with the error icon.
                            if (title.equals("RECHARGE SUCCESS") || title.equals("PAYMENT ADDED")) {
                                tvTitle.setTextColor(self.getResources().getColor(R.color.holo_green));
                                ivIcon.setImageResource(R.drawable.ic_check_circle);
                                ivIcon.setColorFilter(self.getResources().getColor(R.color.holo_green));
                            } else {
                                tvTitle.setTextColor(self.getResources().getColor(android.R.color.holo_red_dark));
                                ivIcon.setImageResource(R.drawable.ic_error);
                                ivIcon.setColorFilter(self.getResources().getColor(android.R.color.holo_red_dark));
                            }
                            ((DialogParams)builder.params).view = layout;
                            
                            AlertDialog dialog = builder.create();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();
                            
                            Uri uri = AppUtils.getSoundUri(self, title);
                            Ringtone ringtone = RingtoneManager.getRingtone(self.getApplicationContext(), uri);
                            ringtone.play();
                        
                            btOk.setOnClickListener(new DialogButtonListener(dialog, 0));
                            // Button styling is applied after the listener is set, using the
                            // shared ViewUtils helper.
                            ViewUtils.styleButton(btOk);
                        }
                    } catch (Exception exx) {
                        exx.printStackTrace();
                    }
                }
            } else {
                // All three extras are known to be present, because the test above required them
                // before reaching this branch.
                String payeeName = i.getStringExtra("payee_name"),
                        upiId = i.getStringExtra("upi_id"),
                        amount = i.getStringExtra("amount");
                
                try {
                    DialogBuilder builder = new DialogBuilder(activity);
                    View layout = LayoutInflater.from(self).inflate(R.layout.pay_success_dialog ,null);
                    
                    TextView tvTitle = layout.findViewById(R.id.Dbody);
                    TextView tvPayeeName = layout.findViewById(R.id.PayeeName);
                    TextView tvUpiId = layout.findViewById(R.id.UpiId);
                    TextView tvAmount = layout.findViewById(R.id.Amount);
                    
                    ImageView ivTick = layout.findViewById(R.id.ok_btn);
                    
                    Button btOK = layout.findViewById(R.id.btOk);
                    RoundRectView cvFoot = layout.findViewById(R.id.card_footer);
                    // The footer card is hidden in this dialog.
                    cvFoot.setVisibility(View.GONE);
                    
                    tvTitle.setText(2132017703);
                    ivTick.setImageResource(R.drawable.ic_check_circle);
                    ivTick.setColorFilter(ContextColors.getColor(self, R.color.holo_green));
                    
                    tvPayeeName.setText(payeeName);
                    tvUpiId.setText(upiId);
                    tvAmount.setText(amount);
                    
                    ((DialogParams)builder.params).view = layout; ((DialogParams)builder.params).cancelable = false;
                    AlertDialog dialog = builder.create();
                    dialog.show();
                            
                    // The sound is looked up with the fixed PAYMENT ADDED title, the same title
                    // this branch's test required.
                    Uri uri = AppUtils.getSoundUri(self, "PAYMENT ADDED");
                    Ringtone ringtone = RingtoneManager.getRingtone(self.getApplicationContext(), uri);
                    ringtone.play();
                    
                    btOK.setOnClickListener(new DialogButtonListener(dialog, 1));
                    ViewUtils.styleButton(btOK);
                } catch (Exception exx) { exx.printStackTrace(); }
            }
            return;
        }
        case 2: {
            ((IntentHandler)payload).handleIntent(i);
            return;
        }
        case 3: {
            NetworkStateDispatcher self = (NetworkStateDispatcher)payload;
            // A null intent is ignored without logging.
            if (i != null) {
                String action = i.getAction();
                if ("android.intent.action.AIRPLANE_MODE".equals(action)) {
                    if (i.hasExtra("state")) {
                        // The boolean state is packed as 1 or 0 into the first int argument of
                        // message 10. It is read only when the extra exists, so a missing state
                        // posts nothing rather than a false value.
                        int extra = i.getBooleanExtra("state", false) ? 1 : 0;
                        Handler handler = self.handler;
                        handler.sendMessage(handler.obtainMessage(10, extra, 0));
                    }
                } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                    NetworkInfo networkInfo;
                    StringBuilder sb = SharedBuffers.builder;
                    // The active network is read at receive time and sent as the object of message
                    // 9; it can be null when no network is active.
                    networkInfo = ((ConnectivityManager) ctx.getSystemService("connectivity")).getActiveNetworkInfo();
                    Handler handler = self.handler;
                    // Posting to the handler moves the work onto the handler's thread instead of
                    // running it inside onReceive.
                    handler.sendMessage(handler.obtainMessage(9, networkInfo));
                }
            }
            return;
        }
        case 4: {
            TaskHost self = (TaskHost)payload;
            // The receiver returns at once; the work runs later on the shared static executor as
            // HostTask variant 2.
            TaskHost.executor.execute(new HostTask(self, 2));
            return;
        }
        case 5: {
            InstallListenerRegistry self = (InstallListenerRegistry)payload;
            // A broadcast whose package.name extra is not this app's package is only logged and
            // goes no further.
            if (!ctx.getPackageName().equals(i.getStringExtra("package.name")))
            {
                PlayLogger logger = self.logger;
                logger.info("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s",
                        i.getStringExtra("package.name"));
            } else {
                PlayLogger registryLogger = self.logger;
                registryLogger.info("List of extras in received intent:");
                // Every extra key and value is logged before the install state is built; getExtras
                // is fetched again for each key.
                Set<String> keys = i.getExtras().keySet();
                Iterator<String> it = keys.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    PlayLogger logger = self.logger;
                    Bundle extras = i.getExtras();
                    logger.info("Key: %s; value: %s", key, extras.get(key));
                }
                PlayLogger logger = self.logger;
                logger.info("List of extras in received intent needed by fromUpdateIntent:");
                logger.info("Key: %s; value: %s", "install.status", i.getIntExtra("install.status", 0));
                logger.info("Key: %s; value: %s", "error.code", i.getIntExtra("error.code", 0));
                // The install state is rebuilt from the same extras, with 0 used for any missing
                // status, byte count or error code.
                int intValue = i.getIntExtra("install.status", 0);
                long longExtra = i.getLongExtra("bytes.downloaded", 0L);
                long longExtra2 = i.getLongExtra("total.bytes.to.download", 0L);
                int intValue2 = i.getIntExtra("error.code", 0);
                String stringExtra = i.getStringExtra("package.name");
                InstallState installState = InstallState.zza(intValue, longExtra, longExtra2, intValue2, stringExtra);
                self.logger.info("ListenerRegistryBroadcastReceiver.onReceive: %s", installState);
                // The listener set is copied under the registry lock and the loop walks the copy.
                // A listener call that adds or removes listeners on this thread therefore does not
                // disturb the iteration.
                synchronized (self) {
                    HashSet hashSet = new HashSet(self.listeners);
                    Iterator it2 = hashSet.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        InstallListener listener = (InstallListener) it2.next();
                        int installStatus = installState.installStatus();
                        // Only install status 11 calls MainActivity.onUpdateDownloaded with the
                        // listener's host; every other status, 2 included, does nothing.
                        if (installStatus == 2 || installStatus != 11) {
                            /* Do Nothing */
                        } else {
                            MainActivity.onUpdateDownloaded(listener.host);
                        }
                    }
                }
            }
            
            return;
        }
        default: {
            MeasurementService self = (MeasurementService)payload;
            // A null intent and a null action each log a warning and return without scheduling
            // work.
            if (i == null) {
                MeasurementLog logger = self.log;
                MeasurementService.checkInitialized(logger);
                logger.warning.log("App receiver called with null intent");
            }
            else {
                String action = i.getAction();
                
                if (action == null) {
                    MeasurementLog logger = self.log;
                    MeasurementService.checkInitialized(logger);
                    logger.warning.log("App receiver called with null action");
                } else {
                    byte by;
                    // The hash only narrows the candidates; equals confirms the exact action
                    // string, so a different action with the same hash still yields -1. by ends up
                    // 0 for batches, 1 for triggers and -1 otherwise.
                    switch (action.hashCode()) {
                    default: by = -1; break;
                    case -1928239649:
                        by = action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE") ?
                                (byte)1 : -1;
                        break;
                    case 1279883384:
                        by = action.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE") ?
                                (byte)0 : -1;
                        break;
                    }
                    
                    // Cases 0 and 1 both return, so only -1 reaches the unknown-action warning
                    // after the switch.
                    switch (by) {
                    case 0: {
                            MeasurementLog logger = self.log;
                            MeasurementService.checkInitialized(logger);
                            logger.verbose.log("[sgtm] App Receiver notified batches are available");
                            // Each component is passed to checkInitialized before its first use in
                            // every branch.
                            MeasurementScheduler scheduler = self.scheduler;
                            MeasurementService.checkInitialized(scheduler);
                            // Posted to the scheduler as MeasurementTask variant 8, with this
                            // receiver as its argument.
                            scheduler.post(new MeasurementTask(this, 8));
                            return;
                        }
                        
                    case 1: {
                            zzaif.zza();
                            // Triggers are processed only when the service config enables the
                            // trigger flag; otherwise the broadcast is dropped without logging.
                            if (!self.config.isEnabled(null, MeasurementFlags.TRIGGER_FLAG))
                                return;
                            MeasurementLog logger = self.log;
                            MeasurementService.checkInitialized(logger);
                            logger.verbose.log("App receiver notified triggers are available");
                            MeasurementScheduler scheduler = self.scheduler;
                            MeasurementService.checkInitialized(scheduler);
                            // Posted as MeasurementTask variant 9, with the service as its
                            // argument.
                            scheduler.post(new MeasurementTask(self, 9));
                        }
                        return;
                    }
                    
                    MeasurementLog logger = self.log;
                    MeasurementService.checkInitialized(logger);
                    logger.warning.log("App receiver called with unknown action");
                }
            }
            return;
        }
        }
    }
    
    /**
     * The boolean argument is not stored, so this constructor differs from the other only in
     * argument order.
     */
    public DispatchingBroadcastReceiver(int kind, final Object payload, boolean flag)
    { this.kind = kind; this.payload = payload; }
    
    public DispatchingBroadcastReceiver(final Object payload, int kind)
    { this.kind = kind; this.payload = payload; }
}
