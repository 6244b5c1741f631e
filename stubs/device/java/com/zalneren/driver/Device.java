/*
 * Stand-in for the phone: Robolectric is the device. This boots the app's launcher, follows the
 * activities the app starts (and delivers their results back when they finish), and does what a
 * person does on the screen: type, click, pick a list row, tick a box, pick a date, answer a
 * permission, go back, look at the screen. The stdin driver (Session) and the tests both use it.
 */
package com.zalneren.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.backend.Backend;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public final class Device {

    static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;   // -1 when not started for a result
        Screen(ActivityController<? extends Activity> c, Intent i, int rc) { controller = c; intent = i; requestCode = rc; }
        Activity activity() { return controller.get(); }
    }

    public final Backend backend;
    private final Deque<Screen> stack = new ArrayDeque<>();
    /** Intents the app fired that no screen of the app handles (dialer, share sheet, browser...). */
    public final List<Intent> outside = new ArrayList<>();
    /** The last outside intent started for a result: the screen, the intent, its request code. */
    private Object[] awaiting;
    private int dialogsSeen;
    private boolean contactsApp;
    /** Any screen's shadow reads the phone's one record of started activities, also when no screen is open. */
    private ShadowActivity starts;

    /** Thrown in place of System.exit: the app's process ends; the device starts it again. */
    public static final class ProcessExit extends SecurityException {
        ProcessExit() { super("the app ended its process"); }
    }

    @SuppressWarnings("removal")
    private static void trapExit() {
        if (System.getSecurityManager() instanceof ExitTrap) return;
        System.setSecurityManager(new ExitTrap());
    }

    @SuppressWarnings("removal")
    static final class ExitTrap extends SecurityManager {
        @Override public void checkExit(int status) {
            for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
                if (e.getClassName().startsWith("org.apache.maven") || e.getClassName().equals(Main.class.getName())) return;
            }
            throw new ProcessExit();
        }
        @Override public void checkPermission(java.security.Permission perm) { }
        @Override public void checkPermission(java.security.Permission perm, Object context) { }
    }

    public Device() {
        trapExit();
        backend = Backend.start();
        backend.reset();
        // a phone plays sounds: any media (a ringtone, the app's raw sounds) opens and plays
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        // the phone has the UPI apps (stand-ins: PaymentGateway answers what they are asked to pay)
        for (String pkg : com.zalneren.backend.PaymentGateway.UPI_APPS) {
            android.content.pm.PackageInfo upiApp = new android.content.pm.PackageInfo();
            upiApp.packageName = pkg;
            upiApp.applicationInfo = new android.content.pm.ApplicationInfo();
            upiApp.applicationInfo.packageName = pkg;
            shadowOf(app().getPackageManager()).installPackage(upiApp);
        }
        // a new process: FileProvider's paths, kept in a static, belong to the last one's data folder
        try {
            java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // a phone has a device id; Robolectric's settings start without one
        android.provider.Settings.Secure.putString(app().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // as Android does when the app's process starts: create the manifest's content providers
        try {
            android.content.pm.PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS);
            for (android.content.pm.ProviderInfo p : info.providers) {
                if (!p.name.startsWith("androidx.core")) {
                    Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class), p.authority);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        installRdServices();
        unnamed.UpdateServices.updateOffered = false;   // the Play Store offers no update until the driver's update
    }

    /** The fingerprint device: the RD-service apps' packages answer INFO/CAPTURE with unnamed.RdServiceDevice. */
    private void installRdServices() {
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(app().getPackageManager());
        for (String pkg : unnamed.RdServiceDevice.PACKAGES) {
            android.content.ComponentName c = new android.content.ComponentName(pkg, unnamed.RdServiceDevice.class.getName());
            pm.addActivityIfNotPresent(c);
            android.content.IntentFilter f = new android.content.IntentFilter(unnamed.RdServiceDevice.INFO);
            f.addAction(unnamed.RdServiceDevice.CAPTURE);
            f.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(c, f);
        }
        unnamed.RdServiceDevice.captureFails = false;
    }

    public Application app() { return RuntimeEnvironment.getApplication(); }

    /** The launcher activity of the manifest. */
    public Activity launch() throws Exception {
        Intent main = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(Class.forName(main.getComponent().getClassName()), main);
    }

    public Activity start(Class<?> cls, Intent intent) {
        push(cls.asSubclass(Activity.class), intent, -1);
        settle();
        return current();
    }

    public Activity current() {
        if (stack.isEmpty()) throw new IllegalStateException("no activity started");
        return stack.peek().activity();
    }

    public boolean isEmpty() { return stack.isEmpty(); }

    private void push(Class<? extends Activity> cls, Intent intent, int requestCode) {
        Screen prev = stack.peek();
        if (prev != null) prev.controller.pause();
        ActivityController<? extends Activity> c = intent == null
                ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, new Intent(intent));   // a copy: the result goes back under the intent as started
        stack.push(new Screen(c, intent, requestCode));
        if (starts == null) starts = shadowOf(c.get());
        c.setup();
        if (prev != null && !prev.activity().isFinishing()) prev.controller.stop();
    }

    /** Runs the main looper while the app or the backend is busy, and follows started/finished activities. */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            boolean changed = step();
            if (changed || backend.inFlight() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                return;
            }
            try { Thread.sleep(15); } catch (InterruptedException e) { return; }
        }
    }

    private boolean step() {
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ProcessExit e) {
            processEnded();
            return true;
        }
        boolean changed = false;
        ShadowActivity.IntentForResult forResult = starts == null ? null : starts.getNextStartedActivityForResult();
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (forResult != null && next == null) next = forResult.intent;
        if (next != null) {
            int rc = forResult != null && forResult.intent == next ? forResult.requestCode : -1;
            Class<? extends Activity> target = resolve(next);
            if (target != null) {
                push(target, next, rc);
            } else if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                System.out.println("PERMISSION asked: " + String.join(", ", next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
            } else {
                outside.add(next);
                if (rc >= 0) awaiting = new Object[]{current(), next, rc};
                System.out.println("INTENT " + describe(next) + (rc >= 0 ? " (waits for an answer)" : ""));
            }
            changed = true;
        }
        if (!stack.isEmpty() && current().isFinishing()) {
            Screen done = stack.pop();
            int code = shadowOf(done.activity()).getResultCode();
            Intent data = shadowOf(done.activity()).getResultIntent();
            done.controller.pause().stop().destroy();
            if (!stack.isEmpty()) {
                Screen below = stack.peek();
                if (done.requestCode >= 0) shadowOf(below.activity()).receiveResult(done.intent, code, data);
                if (!below.activity().isFinishing()) below.controller.restart().resume();
            }
            changed = true;
        }
        return changed;
    }

    private Class<? extends Activity> resolve(Intent intent) {
        try {
            if (intent.getComponent() != null) {
                String name = intent.getComponent().getClassName();
                if (name.startsWith(app().getPackageName()) || name.startsWith("unnamed.")) {
                    return Class.forName(name).asSubclass(Activity.class);
                }
            }
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null && (info.activityInfo.packageName.equals(app().getPackageName())
                    || info.activityInfo.name.equals(unnamed.RdServiceDevice.class.getName()))) {
                return Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            }
        } catch (ClassNotFoundException e) {
            return null;
        }
        return null;
    }

    static String describe(Intent i) {
        StringBuilder b = new StringBuilder(String.valueOf(i.getAction()));
        if (i.getData() != null) b.append(' ').append(i.getData());
        if (i.getComponent() != null) b.append(' ').append(i.getComponent().getClassName());
        Intent inner = i.getParcelableExtra(Intent.EXTRA_INTENT);
        if (inner != null) b.append(" [").append(describe(inner)).append(']');
        if (i.getExtras() != null) for (String k : i.getExtras().keySet()) {
            if (!Intent.EXTRA_INTENT.equals(k)) b.append(' ').append(k).append('=').append(i.getExtras().get(k));
        }
        return b.toString();
    }

    // ------------------------------------------------------------------ finding views

    /** The windows on screen, top first: showing dialogs, then the current activity. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.getWindow() != null) roots.add(d.getWindow().getDecorView());
        }
        if (!stack.isEmpty()) roots.add(current().getWindow().getDecorView());
        // as the phone's next frame would: lay out what changed, so lists have their rows
        for (View root : roots) {
            if (root.isLayoutRequested()) {
                boolean dialog = root != roots.get(roots.size() - 1) || stack.isEmpty();
                root.measure(View.MeasureSpec.makeMeasureSpec(dialog ? 972 : 1080, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
        }
        return roots;
    }

    /** A shown view by id name, searched in the dialogs first. */
    public View view(String idName) {
        int colon = idName.lastIndexOf(':');
        if (colon > 0 && idName.substring(colon + 1).matches("[0-9]+")) {
            // "ID:N": the n-th (from 0) shown view with that id, such as the fields of a form
            int n = Integer.parseInt(idName.substring(colon + 1));
            List<View> all = new ArrayList<>();
            for (View root : windows()) collect(root, view(idName.substring(0, colon)).getId(), all);
            if (n < all.size()) return all.get(n);
            throw new IllegalArgumentException("there are only " + all.size() + " of " + idName.substring(0, colon));
        }
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        if (id == 0) id = app().getResources().getIdentifier(idName, "id", "android");
        if (id == 0) throw new IllegalArgumentException("no id named " + idName);
        View found = null;
        for (View root : windows()) {
            found = find(root, id, true);
            if (found != null) return found;
        }
        for (View root : windows()) {
            found = find(root, id, false);
            if (found != null) return found;
        }
        throw new IllegalArgumentException("id " + idName + " is not on the screen");
    }

    private static void collect(View v, int id, List<View> into) {
        if (!v.isShown()) return;
        if (v.getId() == id) into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, into);
        }
    }

    private static View find(View v, int id, boolean shownOnly) {
        if (shownOnly && !v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), id, shownOnly);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The shown view whose text is the given text (a button or label without an id). */
    public View viewWithText(String text) {
        for (View root : windows()) {
            View v = findText(root, text);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view shows \"" + text + "\"");
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equalsIgnoreCase(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ what a person does

    public void type(String id, String text) {
        View v = view(id);
        v.requestFocus();
        if (v instanceof android.widget.SearchView) {
            ((android.widget.SearchView) v).setQuery(text, false);   // what typing in its field does
        } else if (v instanceof androidx.appcompat.widget.SearchView) {
            ((androidx.appcompat.widget.SearchView) v).setQuery(text, false);
        } else {
            ((EditText) v).setText(text);
        }
        settle();
    }

    public void click(String id) {
        clickView(view(id));
    }

    public void tap(String text) {
        clickView(viewWithText(text));
    }

    private void clickView(View v) {
        View target = v;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View && !(target instanceof CompoundButton)) {
            View parent = (View) target.getParent();
            if (parent instanceof AdapterView) {   // a row of a list: the list's item click
                AdapterView<?> list = (AdapterView<?>) parent;
                int n = list.getPositionForView(target);
                list.performItemClick(target, n, list.getItemIdAtPosition(n));
                settle();
                return;
            }
            if (parent.hasOnClickListeners()) { target = parent; break; }
            if (parent.getParent() == null) break;
            target = parent;
        }
        if (!target.hasOnClickListeners()) {
            // no listener above: the nearest clickable view takes the touch (a tab handles its own clicks)
            target = v;
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
            if (!target.isClickable()) target = v;
        }
        try {
            target.performClick();
        } catch (ProcessExit e) {
            processEnded();
        }
        settle();
    }

    /** Picks row n (from 0) of a list: an AdapterView's item click, a RecyclerView row's click, or a drop-down field's item. */
    public void pick(String id, int n) {
        View v = view(id);
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            View row = list.getAdapter().getView(n, null, list);
            if (row.hasOnClickListeners()) {
                row.performClick();   // a row with its own click listener takes the tap
            } else if (!list.performItemClick(row, n, list.getAdapter().getItemId(n)) && (list.getOnItemSelectedListener() != null || list instanceof android.widget.Spinner)) {
                list.setSelection(n);
            }
        } else if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, 20000);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
            if (h == null) throw new IllegalArgumentException("row " + n + " is not in the list");
            h.itemView.performClick();
        } else if (v instanceof AutoCompleteTextView) {
            // a drop-down pick, as the field makes it: the item's text, then the field's item listener
            AutoCompleteTextView field = (AutoCompleteTextView) v;
            Object item = field.getAdapter().getItem(n);
            field.setText(field.getAdapter() instanceof Filterable ? ((Filterable) field.getAdapter()).getFilter().convertResultToString(item) : item.toString(), false);
            if (field.getOnItemClickListener() != null) field.getOnItemClickListener().onItemClick(null, null, n, field.getAdapter().getItemId(n));
        } else {
            throw new IllegalArgumentException(id + " is not a list");
        }
        settle();
    }

    /** Ticks or unticks a check box, switch, chip or radio button. */
    public void check(String id, boolean on) {
        View v = view(id);
        if (!(v instanceof CompoundButton)) throw new IllegalArgumentException(id + " can't be ticked");
        ((CompoundButton) v).setChecked(on);
        settle();
    }

    /** Answers the date picker that is showing. */
    public void date(int year, int month, int day) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof DatePickerDialog) || !d.isShowing()) throw new IllegalStateException("no date picker is showing");
        DatePickerDialog dp = (DatePickerDialog) d;
        dp.updateDate(year, month - 1, day);
        dp.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Answers the app's last permission request. */
    public void permission(boolean grant) {
        ShadowActivity sa = shadowOf(current());
        ShadowActivity.PermissionsRequest req = sa.getLastRequestedPermission();
        if (req == null) throw new IllegalStateException("no permission was asked for");
        int[] results = new int[req.requestedPermissions.length];
        if (grant) shadowOf(app()).grantPermissions(req.requestedPermissions);
        for (int i = 0; i < results.length; i++) results[i] = grant ? 0 : -1;
        current().onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        settle();
    }

    /**
     * Stand-in for Firebase Cloud Messaging delivering a push: the message (title, message and any
     * other data keys) goes to the app's messaging service named in its manifest, as FCM would.
     */
    public void push(java.util.Map<String, String> data) throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveService(event, 0);
        if (info == null) throw new IllegalStateException("the app has no messaging service");
        com.google.firebase.messaging.RemoteMessage.Builder message = new com.google.firebase.messaging.RemoteMessage.Builder("push@fcm.googleapis.com");
        message.setData(data);
        Object service = Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(android.app.Service.class)).create().get();
        ((com.google.firebase.messaging.FirebaseMessagingService) service).onMessageReceived(message.build());
        settle();
    }

    /** Taps the newest notification in the phone's notification shade. */
    public void tapNotification() throws Exception {
        android.app.NotificationManager nm = (android.app.NotificationManager) app().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> all = shadowOf(nm).getAllNotifications();
        if (all.isEmpty()) throw new IllegalStateException("no notification is showing");
        all.get(0).contentIntent.send();
        settle();
    }

    /**
     * The payer completes the payment the app handed over, on the gateway page on screen
     * (UpiGatewayOrder's web view, whose page then calls the app's JS interface) or in the UPI app
     * or custom tab it opened last: unpaid unless paid is true (PaymentGateway).
     */
    public org.json.JSONObject pay(boolean paid) throws Exception {
        android.webkit.WebView page = null;
        try {
            page = (android.webkit.WebView) view("web_view");
        } catch (IllegalArgumentException notOnScreen) {
            // not a gateway page: the UPI app or the custom tab
        }
        String order = page == null ? null : com.zalneren.backend.PaymentGateway.orderOf(android.net.Uri.parse(String.valueOf(shadowOf(page).getLastLoadedUrl())));
        for (int i = outside.size() - 1; i >= 0 && order == null; i--) {
            order = com.zalneren.backend.PaymentGateway.orderOf(outside.get(i).getData());
        }
        if (order == null) throw new IllegalStateException("no payment is open");
        org.json.JSONObject answer = com.zalneren.backend.PaymentGateway.answer(backend, order, paid);
        Object bridge = page == null ? null : shadowOf(page).getJavascriptInterface("Interface");
        if (bridge != null) {
            bridge.getClass().getMethod("paymentResponse", String.class).invoke(bridge, paid ? "Payment successful" : "Payment failed");
        }
        settle();
        return answer;
    }

    /** The phone's fingerprint sensor: whether a finger is enrolled (before a screen asks for it). */
    public void fingerprintEnrolled(boolean enrolled) {
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(app().getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(enrolled);
    }

    /** A finger on the sensor while the app's fingerprint prompt shows: the enrolled one (true) or another. */
    public void touchFingerprint(boolean match) {
        if (match) org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        else org.robolectric.shadows.ShadowBiometricPrompt.failCurrentSessionOnce();
        settle();
    }

    /** Lets the given seconds pass on the phone's clock (countdowns, delayed posts). */
    public void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
        settle();
    }

    /** Answers the other app that the last outside intent for a result went to (gallery, picker...). */
    public void answer(int resultCode, Intent data) {
        if (awaiting == null) throw new IllegalStateException("no outside screen was asked for a result");
        Object[] a = awaiting;
        awaiting = null;
        shadowOf((Activity) a[0]).receiveResult((Intent) a[1], resultCode, data);
        settle();
    }

    /** Google's sign-in screen the app opened (unnamed.GoogleSignInScreen): the account signs in, or cancels (email null). */
    public void google(String name, String email) {
        answer(email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, unnamed.GoogleSignInScreen.answer(name, email));
    }

    /** Taps the icon at the end (right) of an input field, such as a contact icon. */
    public void tapEndIcon(String id) {
        View v = view(id);
        float x = Math.max(v.getWidth() - 1, 0), y = v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent ev = android.view.MotionEvent.obtain(t, t, action, x, y, 0);
            v.dispatchTouchEvent(ev);
            ev.recycle();
        }
        settle();
    }

    /**
     * The contacts app: answers the app's last contact pick (ACTION_PICK) with a phone-number row
     * whose Phone.NUMBER is the number; the content resolver serves that row at the returned Uri.
     */
    public void contact(String number) {
        Intent pick = null;
        for (int i = outside.size() - 1; i >= 0 && pick == null; i--) {
            if (Intent.ACTION_PICK.equals(outside.get(i).getAction())) pick = outside.remove(i);
        }
        if (pick == null) throw new IllegalStateException("the app asked for no contact");
        if (!contactsApp) {
            Contacts.numbers.clear();
            Robolectric.setupContentProvider(Contacts.class, android.provider.ContactsContract.AUTHORITY);
            contactsApp = true;
        }
        String id = String.valueOf(Contacts.numbers.size() + 1);
        Contacts.numbers.put(id, number);
        android.net.Uri uri = android.net.Uri.withAppendedPath(android.provider.ContactsContract.Data.CONTENT_URI, id);
        shadowOf(current()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        settle();
    }

    /** The contacts app's provider: the phone rows the contact command made, by id. */
    public static final class Contacts extends android.content.ContentProvider {
        static final java.util.Map<String, String> numbers = new java.util.HashMap<>();
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[]{
                    android.provider.ContactsContract.CommonDataKinds.Phone._ID, android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER});
            String number = numbers.get(uri.getLastPathSegment());
            if (number != null) rows.addRow(new Object[]{uri.getLastPathSegment(), number});
            return rows;
        }
        @Override public String getType(android.net.Uri uri) { return android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The camera: hands a QR code's text to the scanner view that is running. */
    public void scan(String text) {
        if (!unnamed.QrScannerView.scan(text)) throw new IllegalStateException("no QR scanner is running");
        settle();
    }

    /** A link opened on the phone (in a message, a browser): the VIEW intent goes to the app's screen that takes it. */
    public Activity open(String url) {
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app().getPackageName());
        Class<? extends Activity> target = resolve(view);
        if (target == null) throw new IllegalArgumentException("no screen of the app opens " + url);
        return start(target, view);
    }

    public void back() {
        current().onBackPressed();
        settle();
    }

    // ------------------------------------------------------------------ what is on the screen

    public String latestToast() { return ShadowToast.getTextOfLatestToast(); }

    /** All texts on the screen, one per line: "id Type "text"". */
    public String screen() {
        StringBuilder b = new StringBuilder("activity " + (stack.isEmpty() ? "-" : current().getClass().getName()) + "\n");
        List<View> roots = windows();
        for (int i = 0; i < roots.size(); i++) {
            if (i < roots.size() - 1 || stack.isEmpty()) b.append("dialog:\n");
            dump(roots.get(i), b);
        }
        if (ShadowToast.shownToastCount() > 0) b.append("toast \"").append(latestToast()).append("\"\n");
        return b.toString();
    }

    private static void dump(View v, StringBuilder b) { dump(v, b, true); }

    /** A list row is not attached to the window: only its own visibility counts. */
    private static void dump(View v, StringBuilder b, boolean attached) {
        if (attached ? !v.isShown() : v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() == View.NO_ID ? "-" : name(v);
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            b.append("  ").append(id).append(' ').append(v.getClass().getSimpleName()).append(" \"").append(t.getText()).append('"');
            if (t.getHint() != null && t.getText().length() == 0) b.append(" hint=\"").append(t.getHint()).append('"');
            if (t.getError() != null) b.append(" error=\"").append(t.getError()).append('"');
            if (v instanceof CompoundButton) b.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
            b.append('\n');
        } else if ((v instanceof AdapterView || v instanceof RecyclerView) && !"-".equals(id)) {
            int n = v instanceof AdapterView ? ((AdapterView<?>) v).getCount()
                    : ((RecyclerView) v).getAdapter() == null ? 0 : ((RecyclerView) v).getAdapter().getItemCount();
            b.append("  ").append(id).append(' ').append(v.getClass().getSimpleName()).append(" rows=").append(n).append('\n');
        } else if (v instanceof android.webkit.WebView) {
            b.append("  ").append(id).append(" WebView url=").append(shadowOf((android.webkit.WebView) v).getLastLoadedUrl()).append('\n');
        } else if (!"-".equals(id) && v.hasOnClickListeners()) {
            b.append("  ").append(id).append(' ').append(v.getClass().getSimpleName()).append(" (clickable)\n");
        }
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), b, attached);
        } else if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            for (int i = 0; i < Math.min(list.getCount(), 20); i++) {
                b.append("  row ").append(i).append(":\n");
                View child = list.getChildAt(i - list.getFirstVisiblePosition());   // as laid out, else as bound
                dump(child != null ? child : list.getAdapter().getView(i, null, list), b, child != null);
            }
        }
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "0x" + Integer.toHexString(v.getId());
        }
    }

    /** Saves what the screen shows as a PNG. */
    public void shot(String file) throws Exception {
        View root = current().getWindow().getDecorView();
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        for (View d : windows()) {
            if (d == root) continue;
            d.measure(View.MeasureSpec.makeMeasureSpec(w * 9 / 10, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            d.layout(0, 0, d.getMeasuredWidth(), d.getMeasuredHeight());
            canvas.save();
            canvas.translate((w - d.getMeasuredWidth()) / 2f, (h - d.getMeasuredHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The app called System.exit: its screens are gone; an intent it fired before (a restart) still
     * starts. What the old process left pending goes with it, as on a phone: the app's queued
     * looper work (the framework's own, such as the next frame, stays) and its windows.
     */
    private void processEnded() {
        System.out.println("PROCESS ended by the app");
        closeAll();
        android.os.MessageQueue queue = Looper.getMainLooper().getQueue();
        synchronized (queue) {
            List<android.os.Message> queued = new ArrayList<>();
            for (android.os.Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) queued.add(m);
            for (android.os.Message m : queued) {
                if (m.getCallback() != null && isApp(m.getCallback().getClass())) m.getTarget().removeCallbacks(m.getCallback());
                else if (m.getTarget() != null && isApp(m.getTarget().getClass())) m.getTarget().removeMessages(m.what);
            }
        }
        ShadowDialog.reset();
    }

    private boolean isApp(Class<?> cls) {
        return cls.getName().startsWith(app().getPackageName()) || cls.getName().startsWith("unnamed.");
    }

    public void closeAll() {
        while (!stack.isEmpty()) {
            try { stack.pop().controller.pause().stop().destroy(); } catch (RuntimeException ignored) { }
        }
    }
}

