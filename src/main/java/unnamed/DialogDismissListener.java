package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSActivity;

/**
 * Buttons that close a dialog. (dialog, kind) is a View click on a custom dialog's button (3 the
 * commission slabs, 4 Pay2NewDMT's transfer sheet, 5 and 6 the verified-beneficiary sheet, 7 the
 * package slabs); (Pay2NewAEPSActivity, dialog, 1|0) are the OK and print buttons of the balance
 * enquiry receipt, OK also closing the screen; () is a negative button of an android AlertDialog.
 */
public final class DialogDismissListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final Object host;
    public final Object dialog;
    public final int kind;

    public DialogDismissListener() {
        this(null, null, -1);
    }

    public DialogDismissListener(Object dialog, int kind) {
        this(null, dialog, kind);
    }

    public DialogDismissListener(Object host, Object dialog, int kind) {
        this.host = host;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        try {
            ((DialogInterface) dialog).dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (host instanceof Pay2NewAEPSActivity && kind == 1) {
            ((Pay2NewAEPSActivity) host).finish();
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
