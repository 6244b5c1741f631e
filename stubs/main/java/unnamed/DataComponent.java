/* Stand-in: Crashlytics' CrashlyticsCore (not served here) as HomeFragment's inlined calls use it:
   the user id and name it is given are only kept. */
package unnamed;

public class DataComponent {
    public final Workers workers = new Workers();
    public String userId = "";
    public String userName = "";

    /** Crashlytics' background workers; only the executor is reached. */
    public static class Workers {
        public final ExecutorHolder executor = new ExecutorHolder();
    }
}
