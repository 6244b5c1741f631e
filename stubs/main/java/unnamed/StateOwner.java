/*
 * Stand-in: Library state holder whose stateHandle TypedHolder.refreshState refreshes.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class StateOwner {
    public StateOwner stateHandle;

    public void refresh() {
    }
}
