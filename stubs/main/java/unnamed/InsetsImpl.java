/*
 * Stand-in: androidx.core WindowInsetsCompat.Impl (isConsumed) in DispatchHolder's CoordinatorLayout copy.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class InsetsImpl {
    public boolean isConsumed() {
        return false;
    }

    /** Refresh of the insets that SubscriberHelper (a library copy) asks for; does nothing here. */
    public void refresh() {
    }
}
