/* Alias: androidx's ActivityCompat under its R8 name v4, as Profile calls it
   (requestPermissions, shouldShowRequestPermissionRationale); it adds nothing. */
package unnamed;

import androidx.core.app.ActivityCompat;

public class v4 extends ActivityCompat {
}
