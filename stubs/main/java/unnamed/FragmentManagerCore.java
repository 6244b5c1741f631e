/*
 * Stand-in: androidx.fragment's FragmentManager (launched fragments, fragment store) as TaggedHolder's intent-sender result copy reads it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.util.ArrayDeque;

public class FragmentManagerCore {
    public final ArrayDeque launchedFragments = new ArrayDeque();
    public final Store fragmentStore = new Store();

    public static class Store {
        public HostedFragment findFragmentByWho(String who) {
            return null;
        }
    }
}
