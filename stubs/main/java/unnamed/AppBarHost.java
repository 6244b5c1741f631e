/*
 * Stand-in: material's AppBarLayout as TaskHolder's insets listener copy (case 3) reads its private inset state (lastInsets, statusBarForeground, getTopInset), which the served AppBarLayout does not expose.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class AppBarHost {
    public WindowInsets i;
    public Object y;

    public boolean getFitsSystemWindows() {
        return false;
    }

    public int getTopInset() {
        return 0;
    }

    public void setWillNotDraw(boolean willNotDraw) {
    }

    public void requestLayout() {
    }
}
