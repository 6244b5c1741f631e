/*
 * Stand-in: play-services-measurement core (log, scheduler, config) that DispatchingBroadcastReceiver's AppMeasurementReceiver branch uses.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class MeasurementService {
    public MeasurementLog log;
    public MeasurementScheduler scheduler;
    public AnalyticsRoot.Config config;

    public static void checkInitialized(Object component) {
    }
}
