/*
 * Stand-in: play-services-measurement worker (post) of the AppMeasurementReceiver branch.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class MeasurementScheduler {
    public void post(Runnable task) {
    }
}
