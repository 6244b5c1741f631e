/*
 * Stand-in: Crashlytics' send-reports-at-crash-time task (its controller) that TaggedHolder(CrashSendTask, String) holds.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class CrashSendTask {
    public CrashController controller;
}
