/* Stand-in: RecyclerView's ItemDelegate (the per-item accessibility delegate) of
   RecyclerViewAccessibilityDelegate. Compile-only piece of a library copy in unnamed/; no job
   reaches it. */
package unnamed;

public class RecyclerItemDelegate {
    public final RecyclerViewAccessibilityDelegate owner;

    public RecyclerItemDelegate(RecyclerViewAccessibilityDelegate owner) {
        this.owner = owner;
    }
}
