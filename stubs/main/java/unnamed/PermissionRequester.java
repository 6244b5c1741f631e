/* Alias: androidx's ActivityCompat under the name the screens call it by; request() and
   shouldShowRationale() are its requestPermissions() and shouldShowRequestPermissionRationale(). */
package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class PermissionRequester extends ActivityCompat {
    public static void request(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return shouldShowRequestPermissionRationale(activity, permission);
    }
}
