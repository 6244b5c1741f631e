/*
 * Stand-in: the Install Referrer library's logging helper as TaskHolder.onReferrerSetupFinished
 * calls it; here it writes to the log.
 */
package unnamed;

import android.util.Log;

public class ReferrerLogger {
    public static void log(String message) {
        Log.v("InstallReferrerClient", message);
    }
}
