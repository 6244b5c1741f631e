/*
 * Stand-in: Crashlytics' CrashlyticsController (report coordinator, background worker, submitReports) as TaggedHolder's send-reports continuation uses it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CrashController {
    public final Coordinator reportCoordinator = new Coordinator();
    public final Worker backgroundWorker = new Worker();

    public static Task submitReports(CrashController controller) {
        return Tasks.forResult(null);
    }

    public static class Coordinator {
        public Task sendReports(Object sessionId, WorkerExecutor executor) {
            return Tasks.forResult(null);
        }
    }

    public static class Worker {
        public Object executor;
    }
}
