/*
 * Stand-in: androidx.core's WindowInsetsCompat (system window insets) as TaskHolder's insets listener copy reads it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class WindowInsets {
    public int leftInset() {
        return 0;
    }

    public int topInset() {
        return 0;
    }

    public int rightInset() {
        return 0;
    }
}
