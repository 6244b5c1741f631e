/* Stand-in: Crashlytics' Event.Builder that AnalyticsEvent.toPayload fills.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class EventBuilder {
    public long timestamp;
    public String type;
    public AppInfo app;
    public DeviceInfo device;
    public LogData log;
    public RolloutList rollouts;
    public int setMask;
}
