package unnamed;

import android.app.Activity;
import android.content.Context;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.util.Map;

import org.json.JSONObject;

/**
 * Two helpers under one name:
 * <ul>
 * <li>(activity): the builder of the app's confirmation dialogs, a MaterialDialog with a title, a
 * message and icon buttons. create()/build() give the dialog as a ClickContext, which the
 * buttons' DialogClickListener gets.</li>
 * <li>(context, activity, url, params, listener): a request that waits for the public IP. Given
 * to ClickContext's IP lookup, it adds the IP to the params ("ip") and sends them; the reply of
 * a ConfirmListener's request comes back here (onResponse).</li>
 * </ul>
 */
public class AlertDialogBuilder implements IpAddressListener, ApiResponseListener {
    public MaterialDialog.Builder builder;
    public ClickContext dialog;

    public Context context;
    public Activity activity;
    public String url;
    public Map params;
    public ApiResponseListener listener;

    public AlertDialogBuilder(Object activity) {
        this.builder = new MaterialDialog.Builder((Activity) activity);
        this.dialog = new ClickContext((MaterialDialog) null);
    }

    public AlertDialogBuilder(Context context, Activity activity, String url, Map params, ApiResponseListener listener) {
        this.context = context;
        this.activity = activity;
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    public final AlertDialogBuilder setTitle(String title) {
        this.builder.setTitle(title);
        return this;
    }

    public final AlertDialogBuilder setMessage(String message) {
        this.builder.setMessage(message);
        return this;
    }

    public final AlertDialogBuilder setCancelable(boolean cancelable) {
        this.builder.setCancelable(cancelable);
        return this;
    }

    public final AlertDialogBuilder setPositiveButton(String text, int icon, DialogClickListener listener) {
        this.builder.setPositiveButton(text, icon, buttonListener(listener));
        return this;
    }

    public final AlertDialogBuilder setNegativeButton(String text, int icon, DialogClickListener listener) {
        this.builder.setNegativeButton(text, icon, buttonListener(listener));
        return this;
    }

    public final AbstractDialog.OnClickListener buttonListener(final DialogClickListener listener) {
        return new AbstractDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                listener.onClick(AlertDialogBuilder.this.dialog);
            }
        };
    }

    public final ClickContext create() {
        MaterialDialog built = this.builder.build();
        this.dialog.dialog = built;
        this.dialog.animationView = built.getAnimationView();
        return this.dialog;
    }

    public final ClickContext build() {
        return create();
    }

    @Override
    public final void onIpAddress(String ip) {
        this.params.put("ip", AppUtils.encryptAes(ip));
        new ApiRequestTask(this.context, this.activity, this.url, this.params, this.listener instanceof ConfirmListener ? this : this.listener, true).execute();
    }

    /**
     * The reply of a request for a ConfirmListener (Pay2NewDMTAddBeneficiary's account check at the
     * bank): the holder's name goes to onConfirm, which shows it on the confirmation sheet; any
     * other status shows the message.
     */
    @Override
    public final void onResponse(String response, boolean isError) {
        if (isError) return;
        try {
            JSONObject json = new JSONObject(response);
            if (json.getString("status").equals("1")) {
                ((ConfirmListener) this.listener).onConfirm(json.getJSONObject("data").getString("name"));
            } else {
                AppUtils.showToast(this.activity, json.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
