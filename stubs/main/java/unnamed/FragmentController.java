/*
 * Stand-in: androidx FragmentManager (launched-fragment queue, fragment store) in DispatchHolder's permission-result copy.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.util.ArrayDeque;

public class FragmentController {
    public ArrayDeque pendingPermissionRequests = new ArrayDeque();
    public Store fragmentStore;

    /** FragmentStore.findFragmentByWho. */
    public static class Store {
        public Object findByKey(String who) {
            return null;
        }
    }
}
