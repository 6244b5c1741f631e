/*
 * Carries a request from a screen to the backend and back in three hops. First, execute builds the
 * form body, the headers and an optional progress dialog on the calling thread. Next, a pooled
 * thread does the HTTP exchange through post. Last, a main-looper Handler delivers either the
 * reply text or the exception. The progress dialog lives in the task and is closed by checkState.
 * showUpdateDialog and showRetryDialog are static helpers that take a task; the retry one builds a
 * new task from the old task's fields instead of running the old one again.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One backend call. POSTs the params (each value already encrypted by the caller) form-encoded to
 * the url, with the saved login (login_pref, stored encrypted) as the Username and Authorization
 * headers. The network runs on a background thread; the reply body, encrypted JSON text, goes on
 * the main thread to MultiCallbackAdapter.handleAuthResponse, which decrypts it, handles the
 * session statuses and calls listener.onResponse(text, isError). A network failure shows a message
 * and calls onResponse("", true). The screens start it as execute(), send(), sendRequest() or
 * start().
 */
public class ApiRequestTask {
    /**
     * Shared by every task. A cached pool makes a new thread when none is idle and reuses idle
     * ones, so concurrent requests do not queue behind each other, but the thread count has no
     * cap.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Applied separately as the connect timeout and the read timeout, so a slow server can keep
     * one call waiting longer than 60 s in total before the exception reaches onNetworkError.
     */
    public static final int TIMEOUT_MS = 60000;

    /**
     * Held as Object although the constructor takes Context and Activity; each use casts back to
     * the needed type.
     */
    public final Object context;
    public final Object activity;
    public final String url;
    public final Map params;
    public final Object responseListener;
    public final boolean showProgress;
    /**
     * The url, then "?", then the form body, set by execute; onNetworkError reads it to log what
     * was sent.
     */
    public Object requestPayload;
    /**
     * Set by execute only when a dialog is shown. checkState nulls it, so it is non-null only
     * while this task's dialog may still be open.
     */
    public ProgressDialog progressDialog;

    public ApiRequestTask(Context context, Activity activity, String url, Map params, ApiResponseListener listener, Boolean showProgress) {
        this.context = context;
        this.activity = activity;
        this.url = url;
        // A null map becomes an empty one, so formBody, which iterates it, and a retry, which
        // passes it on, never see null; the body is then empty.
        this.params = params != null ? params : new HashMap();
        this.responseListener = listener;
        // A null Boolean counts as false, so no dialog is shown.
        this.showProgress = showProgress != null && showProgress;
    }

    public final void execute() {
        // The dialog needs a live window. Without an activity, or while the activity is finishing,
        // the request still goes out, only without a dialog.
        if (this.showProgress && this.activity != null && !((Activity) this.activity).isFinishing()) {
            Activity act = (Activity) this.activity;
            this.progressDialog = new ProgressDialog(act);
            this.progressDialog.setMessage(act.getString(R.string.please_wait));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
        // Body, payload and headers are fixed here on the calling thread, so changes the caller
        // makes to params after execute do not reach this request. A retry from showRetryDialog
        // does read the map again.
        final String body = formBody(this.params);
        this.requestPayload = this.url + "?" + body;
        final Map<String, String> headers = loginHeaders((Context) this.context);
        // Bound to the main looper, so handleAuthResponse and onNetworkError run on the UI thread,
        // where dialogs, toasts and views may be touched.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // post throws on a non-2xx status as well as on connection failures, so both
                    // cases reach the catch below.
                    final String reply = post(ApiRequestTask.this.url, body, headers);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // A fresh adapter is made for each reply and given this task, whose
                            // fields hold the listener, the context and the dialog.
                            new MultiCallbackAdapter(ApiRequestTask.this, 0).handleAuthResponse(reply);
                        }
                    });
                } catch (final Exception e) {
                    // Any Exception from post is caught, not only IOException, so every failure
                    // there closes the dialog and answers the listener.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onNetworkError(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * send, sendRequest and start are other names for execute. Calling any of them twice on one
     * task sends the request twice.
     */
    public final void send() {
        execute();
    }

    public final void sendRequest() {
        execute();
    }

    public final void start() {
        execute();
    }

    public final void onNetworkError(Exception e) {
        // The dialog closes first, so the toast and whatever the listener does next happen without
        // it.
        checkState(this);
        // The logged text is the url and form body as execute built them; the parameter values in
        // it are the strings the caller supplied, already encrypted.
        ErrorReporter.getInstance().log(String.valueOf(this.requestPayload));
        ErrorReporter.getInstance().recordException(e);
        Context ctx = (Context) this.context;
        if (ctx != null) {
            AppUtils.showToast(ctx, ctx.getString(R.string.network_error));
        }
        // A null listener is skipped; otherwise it gets "" with isError true, the same call that a
        // cancelled retry makes.
        if (this.responseListener != null) {
            ((ApiResponseListener) this.responseListener).onResponse("", true);
        }
    }

    /** Closes the progress dialog of the task, if it shows one. */
    public static void checkState(ApiRequestTask task) {
        // The field is cleared before dismissing, so a second call finds null and does nothing. A
        // dismiss that throws is only printed.
        ProgressDialog dialog = task.progressDialog;
        task.progressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Status -9: this version may no longer be used; the dialog offers the store page. */
    public static void showUpdateDialog(final ApiRequestTask task, final Context context, Activity activity) {
        // setCancelable(false) leaves the button as the only way to close the dialog. The button
        // opens the store page and does not call the task's listener.
        AlertDialogBuilder builder = new AlertDialogBuilder((Object) activity);
        builder.setTitle(context.getString(R.string.update_required_title));
        builder.setMessage(context.getString(R.string.update_required_message));
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.update_now), R.drawable.ic_baseline_check_circle_outline_24, new DialogClickListener() {
            @Override
            public void onClick(ClickContext dialog) {
                dialog.dismiss();
                AppUtils.openPlayStore(context);
            }
        });
        builder.create().show();
    }

    /** Status -8: the server asks for the same request again; the dialog sends it once more. */
    public static void showRetryDialog(final ApiRequestTask task, Context context, Activity activity) {
        // Unlike the update dialog, this one does not call setCancelable.
        AlertDialogBuilder builder = new AlertDialogBuilder((Object) activity);
        builder.setTitle(context.getString(R.string.retry_title));
        builder.setMessage(context.getString(R.string.retry_message));
        builder.setPositiveButton(context.getString(R.string.retry), R.drawable.ic_baseline_check_circle_outline_24, new DialogClickListener() {
            @Override
            public void onClick(ClickContext dialog) {
                dialog.dismiss();
                // Retry builds a new task from the old task's fields and passes the same params
                // map with its already-encrypted values. The old task keeps its own requestPayload
                // and dialog.
                new ApiRequestTask((Context) task.context, (Activity) task.activity, task.url, task.params, (ApiResponseListener) task.responseListener, task.showProgress).execute();
            }
        });
        builder.setNegativeButton(context.getString(R.string.cancel), R.drawable.ic_baseline_cancel_24, new DialogClickListener() {
            @Override
            public void onClick(ClickContext dialog) {
                dialog.dismiss();
                // Cancel ends the exchange as a failure: the listener gets "" with isError true,
                // as after a network error.
                if (task.responseListener != null) {
                    ((ApiResponseListener) task.responseListener).onResponse("", true);
                }
            }
        });
        builder.create().show();
    }

    /**
     * The saved login as request headers: login_pref's username and token, or after a Google login
     * google_login_pref's email and token, decrypted.
     */
    public static Map<String, String> loginHeaders(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        // With no context there are no preferences to read, so the request goes out without
        // Username and Authorization.
        if (context == null) {
            return headers;
        }
        SharedPreferences pref = context.getSharedPreferences("login_pref", Context.MODE_PRIVATE);
        SharedPreferences googlePref = context.getSharedPreferences("google_login_pref", Context.MODE_PRIVATE);
        // Each key is looked up on its own. login_pref wins, and google_login_pref fills in only
        // when login_pref lacks that key. So the username and the token can come from different
        // files, e.g. login_pref's username with google_login_pref's auth_token.
        String username = pref.getString("username", googlePref.getString("email", null));
        String token = pref.getString("authorization_token", googlePref.getString("auth_token", null));
        if (username != null && token != null) {
            String plainUser = AppUtils.decryptAes(username);
            String plainToken = AppUtils.decryptAes(token);
            // Both values must decrypt to non-null, or neither header is sent.
            if (plainUser != null && plainToken != null) {
                headers.put("Username", plainUser);
                headers.put("Authorization", plainToken);
            }
        }
        return headers;
    }

    /**
     * Joins key=value pairs with '&' in the map's iteration order, URL-encoding each key and value
     * as UTF-8; a null value is sent as an empty one. Characters such as + and = are
     * percent-escaped: key "ip" with value "ab+c=" gives ip=ab%2Bc%3D.
     */
    public static String formBody(Map<?, ?> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"));
                sb.append('=');
                sb.append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this line is not expected to
            // run. It turns the checked exception into an unchecked one.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** POSTs the form body and returns the reply text; a status other than 2xx is a failure. */
    public static String post(String url, String body, Map<String, String> headers) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // After URL-encoding the body is ASCII, so bytes and chars agree. Even so, the fixed
            // length must equal exactly the bytes written, so it is taken from the byte array.
            byte[] bytes = body.getBytes("UTF-8");
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            out.write(bytes);
            // The body is written and its stream closed before getResponseCode, which sends the
            // request and waits for the status line.
            out.close();
            int code = connection.getResponseCode();
            // For a non-2xx reply the body is never read; the exception message names the code and
            // the url.
            if (code < 200 || code >= 300) {
                throw new java.io.IOException("HTTP " + code + " from " + url);
            }
            return readAll(connection.getInputStream());
        } finally {
            // disconnect runs on success and on failure alike, after readAll has drained the
            // stream.
            connection.disconnect();
        }
    }

    /** GETs the url and returns the reply text (the IP lookup). */
    public static String get(String url) throws java.io.IOException {
        // No method is set, so this is a GET. It sends no login headers and no body.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new java.io.IOException("HTTP " + code + " from " + url);
            }
            return readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads 8 KB at a time until the end of the stream and decodes all bytes as UTF-8, whatever
     * charset the reply declares; an empty body yields "". The stream is closed even when a read
     * fails.
     */
    public static String readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
