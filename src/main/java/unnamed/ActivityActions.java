package unnamed;

import com.zalneren.EnterPIN;

/**
 * EnterPIN's "continue to login" confirmation (kind 13): the saved login is dropped and the app
 * starts again at its launcher, which asks for the mobile number.
 */
public final class ActivityActions implements DialogClickListener {
    public final EnterPIN host;
    public final int kind;

    public ActivityActions(EnterPIN host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(ClickContext dialog) {
        dialog.dismiss();
        AppUtils.clearSessionAndRestart(host);
    }
}
