/*
 * Stand-in: play-services-measurement flag (TRIGGER_FLAG) read by DispatchingBroadcastReceiver's AppMeasurementReceiver branch.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public final class MeasurementFlags {
    public static final Object TRIGGER_FLAG = new Object();
}
