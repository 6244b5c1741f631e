/*
 * Stand-in: AnyChart's JS callback (evaluateScript) that TaskHolder implements.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface ScriptCallback {
    void evaluateScript(String script);
}
