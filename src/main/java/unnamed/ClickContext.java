package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zalneren.EnterPIN;

import dev.shreyaspatil.MaterialDialog.MaterialDialog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One name for several small helpers; the constructor used tells which:
 * <ul>
 * <li>(isLogin, b): the step after a successful login, finishLogin/navigate/show(activity, host):
 * the PIN screen (EnterPIN with isLogin), which then opens HomeActivity; the login screen closes.</li>
 * <li>(context, activity, ipListener): the public IP lookup (requestIpAddress, start, submit,
 * launch, fetchIpAddress): GETs ApiUrls.ipLookup and hands the trimmed text to onIpAddress.</li>
 * <li>(context, activity, listener, showProgress, kind): kind 13 fetches the wallet balance
 * (ApiUrls.DASHBOARD_URL, the balance endpoint) for HistoryListener.onBalanceUpdated; kind 15 refreshes
 * AppUtils.userProfile from ApiUrls.profileUrl, then calls RefreshListener.onRefresh (execute,
 * run, load, fetch, start, check).</li>
 * <li>(context, url, params, listener): send() posts the request without waiting for its reply.</li>
 * <li>(dialog): the MaterialDialog that AlertDialogBuilder builds, as handed to the
 * DialogClickListener of its buttons (show, showDialog, dismiss, animationView).</li>
 * </ul>
 */
public class ClickContext {
    public static final int KIND_LOGIN = -1;
    public static final int KIND_IP = -2;
    public static final int KIND_SEND = -3;
    public static final int KIND_DIALOG = -4;
    public static final int KIND_BALANCE = 13;
    public static final int KIND_PROFILE = 15;

    public final int kind;
    public boolean isLogin;
    public boolean b;
    public Context context;
    public Activity activity;
    public Object listener;
    public boolean showProgress;
    public String url;
    public Map params;
    /** The dialog (kind KIND_DIALOG), its Lottie view and a result callback. */
    public Object dialog;
    public Object animationView;
    public Object callback;

    public ClickContext(boolean isLogin, boolean b) {
        this.kind = KIND_LOGIN;
        this.isLogin = isLogin;
        this.b = b;
    }

    public ClickContext(Context context, Activity activity, IpAddressListener listener) {
        this.kind = KIND_IP;
        this.context = context;
        this.activity = activity;
        this.listener = listener;
    }

    public ClickContext(Context context, Activity activity, Object listener, boolean showProgress, int kind) {
        this.kind = kind;
        this.context = context;
        this.activity = activity;
        this.listener = listener;
        this.showProgress = showProgress;
    }

    public ClickContext(Context context, String url, Map params, ApiResponseListener listener) {
        this.kind = KIND_SEND;
        this.context = context;
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    public ClickContext(MaterialDialog dialog) {
        this.kind = KIND_DIALOG;
        this.dialog = dialog;
    }

    /* ---- after login ---- */

    public final void finishLogin(Activity activity, Object host) {
        Intent intent = new Intent(activity, EnterPIN.class);
        intent.putExtra("isLogin", this.isLogin);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public final void navigate(Activity activity, Object host) {
        finishLogin(activity, host);
    }

    public final void show(Activity activity, Object host) {
        finishLogin(activity, host);
    }

    /* ---- the dialog ---- */

    public final void show() {
        if (this.kind == KIND_DIALOG) {
            ((MaterialDialog) this.dialog).show();
        } else {
            start();
        }
    }

    public final void showDialog() {
        show();
    }

    public final void dismiss() {
        if (this.dialog instanceof MaterialDialog) {
            ((MaterialDialog) this.dialog).dismiss();
        } else if (this.dialog instanceof android.app.Dialog) {
            ((android.app.Dialog) this.dialog).dismiss();
        }
    }

    /* ---- start: each kind does its job ---- */

    public final void start() {
        switch (this.kind) {
            case KIND_IP:
                lookUpIp();
                return;
            case KIND_SEND:
                sendAndForget();
                return;
            case KIND_BALANCE:
                fetchBalance();
                return;
            case KIND_PROFILE:
                refreshProfile();
                return;
            default:
                throw new IllegalStateException("ClickContext kind " + this.kind + " has nothing to start");
        }
    }

    public final void requestIpAddress() {
        start();
    }

    public final void submit() {
        start();
    }

    public final void launch() {
        start();
    }

    public final void fetchIpAddress() {
        start();
    }

    public final void execute() {
        start();
    }

    public final void run() {
        start();
    }

    public final void load() {
        start();
    }

    public final void fetch() {
        start();
    }

    public final void check() {
        start();
    }

    public final void send() {
        start();
    }

    /** GETs the public IP text and hands it, trimmed, to the listener on the main thread. */
    public final void lookUpIp() {
        final Handler main = new Handler(Looper.getMainLooper());
        final String lookupUrl = ApiUrls.ipLookup;
        ApiRequestTask.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String ip = ApiRequestTask.get(lookupUrl).trim();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            ((IpAddressListener) ClickContext.this.listener).onIpAddress(ip);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            ErrorReporter.getInstance().log(lookupUrl);
                            ErrorReporter.getInstance().log("IP Address Error");
                            ErrorReporter.getInstance().recordException(e);
                            AppUtils.showToast(ClickContext.this.context, "Error fetching IP Address.");
                        }
                    });
                }
            }
        });
    }

    /** Posts the request; the reply is only checked for the session statuses, nobody waits on it. */
    public final void sendAndForget() {
        new ApiRequestTask(this.context, null, this.url, this.params, new ApiResponseListener() {
            @Override
            public void onResponse(String response, boolean isError) {
            }
        }, false).execute();
    }

    /** Kind 13: the balance reply {status, balance, aeps_balance} to onBalanceUpdated. */
    public final void fetchBalance() {
        new ApiRequestTask(this.context, this.activity, ApiUrls.DASHBOARD_URL, new HashMap<String, String>(), new ApiResponseListener() {
            @Override
            public void onResponse(String response, boolean isError) {
                if (isError) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("status").equals("1")) {
                        ((HistoryListener) ClickContext.this.listener).onBalanceUpdated(json.getString("balance"), json.optString("aeps_balance", ""));
                    } else {
                        AppUtils.showToast(ClickContext.this.context, json.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, this.showProgress).execute();
    }

    /** Kind 15: the profile reply's data into AppUtils.userProfile, then onRefresh. */
    public final void refreshProfile() {
        new ApiRequestTask(this.context, this.activity, ApiUrls.profileUrl, new HashMap<String, String>(), new ApiResponseListener() {
            @Override
            public void onResponse(String response, boolean isError) {
                if (isError) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("status").equals("1")) {
                        AppUtils.userProfile.fill(json.getJSONObject("data"));
                        ((RefreshListener) ClickContext.this.listener).onRefresh();
                    } else {
                        AppUtils.showToast(ClickContext.this.context, json.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, this.showProgress).execute();
    }
}
