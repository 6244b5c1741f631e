package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalneren.home.MobileToDTHID;
import com.zalneren.home.Service;

/**
 * The buttons of MobileToDTHID's customer dialog. Kind 1 (confirm) returns the operator and the
 * customer id found to Service (request 6666: OperatorID, OperatorName, CustomerNumber) and
 * closes the screen. Kind 0 (a tap on the customer id) copies the id to the clipboard.
 */
public final class BillDialogClickListener implements View.OnClickListener {
    public final MobileToDTHID activity;
    public final AlertDialog dialog;
    public final TextView customerIdView;
    public final BitmapEntry operator;
    public final int kind;

    public BillDialogClickListener(MobileToDTHID activity, AlertDialog dialog, TextView customerIdView, BitmapEntry operator, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.customerIdView = customerIdView;
        this.operator = operator;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        String customerId = customerIdView.getText().toString().trim();
        if (kind == 0) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("customer_id", customerId));
            return;
        }
        dialog.dismiss();
        Intent intent = new Intent(activity, Service.class);
        intent.putExtra("OperatorID", operator.id);
        intent.putExtra("OperatorName", operator.name);
        intent.putExtra("CustomerNumber", customerId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
