/*
 * Stand-in: Target of MultiCallbackAdapter.handleCode/onRestoreState (androidx activity/savedstate internal).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class CallbackTarget {
    public void handleCode(int code) {
    }

    public void restoreState() {
    }
}
