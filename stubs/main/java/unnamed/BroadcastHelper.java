/*
 * Stand-in: play-services-measurement broadcast helpers (API 34 BroadcastOptions) called by MultiCallbackAdapter's deferred deep link code.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class BroadcastHelper {
    public static BroadcastOptions prepareOptions(BroadcastOptions options) {
        return options;
    }

    public static void sendBroadcastWithOptions(Context context, Intent intent, Bundle options) {
    }
}
