/*
 * Stand-in: play-services-measurement log (warning and verbose channels) of the AppMeasurementReceiver branch.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class MeasurementLog {
    public Logger.Channel warning;
    public Logger.Channel verbose;
}
