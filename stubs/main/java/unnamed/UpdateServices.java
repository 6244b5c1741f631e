/* Stand-in: the Play in-app update service can't run here (no Play Store), so MainActivity gets
   play-core's own FakeAppUpdateManager, which reports that no update is available unless the
   driver's `update` (updateOffered) has the Play Store offer a flexible one. When the app starts
   its flow, the person accepts it and the download runs to its end; the Play Store then sends the
   install-status broadcast (package name, status 11: downloaded) that DispatchingBroadcastReceiver
   kind 5 reads. Restart's completeUpdate installs it, as on a phone: the update is no longer
   offered, the app's process ends and its launcher starts again. */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.gms.tasks.Task;

public final class UpdateServices {
    /** The action of Play's install-status broadcast. */
    public static final String INSTALL_STATUS = "com.google.android.play.core.install.ACTION_INSTALL_STATUS";

    /** Whether the Play Store offers an update (the driver's `update`). */
    public static boolean updateOffered;

    public static AppUpdateManager create(final Context context) {
        final FakeAppUpdateManager manager = new FakeAppUpdateManager(context) {
            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) {
                boolean started = super.startUpdateFlowForResult(info, type, activity, requestCode);
                if (started) {
                    userAcceptsUpdate();
                    downloadStarts();
                    downloadCompletes();
                }
                return started;
            }

            @Override
            public void downloadCompletes() {
                super.downloadCompletes();
                context.sendBroadcast(new Intent(INSTALL_STATUS).putExtra("package.name", context.getPackageName()).putExtra("install.status", InstallStatus.DOWNLOADED));
            }

            @Override
            public Task<Void> completeUpdate() {
                Task<Void> installing = super.completeUpdate();
                installCompletes();
                updateOffered = false;
                context.startActivity(Intent.makeRestartActivityTask(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent()));
                System.exit(0);
                return installing;
            }
        };
        if (updateOffered) {
            manager.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        }
        return manager;
    }
}
