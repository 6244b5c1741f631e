package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

/**
 * The positive buttons of Profile's camera-permission dialogs (AlertDialogBuilder): kind 2, the
 * permission was denied for good: opens the app's settings page; kind 1, the permission is
 * needed: asks for CAMERA again (code 6874, answered in Profile.onRequestPermissionsResult).
 */
public final class OpenSettingsListener implements DialogClickListener {
    public final Context context;
    public final int kind;

    public OpenSettingsListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(ClickContext dialog) {
        dialog.dismiss();
        if (kind == 2) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.CAMERA"}, 6874);
        }
    }
}
