/*
 * Stand-in: AnyChart's Runnable that runs a script in the chart's web view, posted by TaskHolder.evaluateScript.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class ChartTask implements Runnable {
    public final int kind;
    public final ChartJsBridge bridge;
    public final String script;

    public ChartTask(int kind, ChartJsBridge bridge, String script) {
        this.kind = kind;
        this.bridge = bridge;
        this.script = script;
    }

    @Override
    public void run() {
    }
}
