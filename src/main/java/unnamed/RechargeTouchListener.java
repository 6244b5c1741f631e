package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalneren.banking.aeps.pay2new.BarcodeScanner;
import com.zalneren.home.MobilePrepaid;
import com.zalneren.home.Service;

/**
 * A tap on the icon at the end of an input field. Kind 2 is MobilePrepaid's number and the
 * (Service, field) form the Service number field: both open the contact picker, asking for
 * READ_CONTACTS first (6571; the screen's onRequestPermissionsResult then opens the picker).
 * Kind 3 is Pay2NewAEPSActivity's Aadhaar field: it opens the QR scanner (result 3), asking for
 * CAMERA first (6874). Touches elsewhere in the field go on as usual.
 */
public final class RechargeTouchListener implements View.OnTouchListener {
    public static final int KIND_SERVICE_NUMBER = 4;

    public final Activity activity;
    public final EditText field;
    public final int kind;

    public RechargeTouchListener(Activity activity, int kind) {
        this.activity = activity;
        this.field = null;
        this.kind = kind;
    }

    public RechargeTouchListener(Service service, EditText field) {
        this.activity = service;
        this.field = field;
        this.kind = KIND_SERVICE_NUMBER;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        EditText editText = (EditText) view;
        Drawable end = editText.getCompoundDrawables()[2];
        if (event.getAction() != MotionEvent.ACTION_UP || end == null
                || event.getX() < editText.getWidth() - editText.getPaddingRight() - end.getBounds().width()) {
            return false;
        }
        if (kind == 3) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 6874);
            } else {
                activity.startActivityForResult(new Intent(activity, BarcodeScanner.class), 3);
            }
            return true;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, 6571);
        } else if (kind == KIND_SERVICE_NUMBER) {
            ((Service) activity).openContactPicker();
        } else {
            ((MobilePrepaid) activity).openContactPicker();
        }
        return true;
    }
}
