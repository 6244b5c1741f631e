/*
 * Stand-in: AnyChart's JS bridge (its chart view) as TaskHolder.evaluateScript reads it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class ChartJsBridge {
    public Object chartView;
}
