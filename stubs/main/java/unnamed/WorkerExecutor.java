/*
 * Stand-in: Crashlytics' CrashlyticsWorker executor as TaggedHolder casts it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class WorkerExecutor {
}
