/* Stand-in: play-services' GoogleApiAvailability as TelemetryClient checks it.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class ApiAvailability {
    public int isServicesAvailable(Context context, int minVersion) {
        return 1;
    }

    public Intent getResolutionIntent(int errorCode, Context context, String trackingSource) {
        return null;
    }
}
