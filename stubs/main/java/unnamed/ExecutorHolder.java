/* Stand-in: Crashlytics' background worker (Crashlytics is not served) that HomeFragment hands
   its user id / user name updates to; here the task runs at once. */
package unnamed;

public final class ExecutorHolder {
    public void submit(Runnable task) {
        task.run();
    }
}
