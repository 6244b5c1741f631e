/*
 * Stand-in: DefaultItemAnimator (pending additions/removals, resetAnimation) as TypedHolder's ViewInfoStore callback copy uses it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;

public class ListItemAnimator extends DefaultItemAnimator {
    public ArrayList pendingAdditions = new ArrayList();
    public ArrayList pendingRemovals = new ArrayList();

    public void resetAnimation(ListItemHolder holder) {
    }
}
