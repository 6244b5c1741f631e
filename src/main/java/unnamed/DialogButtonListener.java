package unnamed;

import android.app.Dialog;
import android.view.View;

/** The OK button inside a push notification's in-app dialog (kinds 0 and 1): it closes it. */
public final class DialogButtonListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogButtonListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
