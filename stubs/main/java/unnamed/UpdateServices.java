/* Stand-in: the Play in-app update service can't run here (no Play Store), so MainActivity gets
   play-core's own FakeAppUpdateManager, which reports that no update is available. */
package unnamed;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

public final class UpdateServices {
    public static AppUpdateManager create(Context context) {
        return new FakeAppUpdateManager(context);
    }
}
