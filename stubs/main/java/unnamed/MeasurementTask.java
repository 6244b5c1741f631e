/*
 * Stand-in: play-services-measurement merged Runnable (kinds 8, 9) posted by the AppMeasurementReceiver branch.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class MeasurementTask implements Runnable {
    public MeasurementTask(Object owner, int kind) {
    }

    @Override
    public void run() {
    }
}
