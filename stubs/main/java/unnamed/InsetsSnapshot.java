/*
 * Stand-in: androidx.core WindowInsetsCompat (impl, system window top inset) in DispatchHolder's CoordinatorLayout copy.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class InsetsSnapshot {
    public InsetsImpl impl;

    public int getTopInset() {
        return 0;
    }
}
