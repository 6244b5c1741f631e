/*
 * Stand-in: appcompat AppCompatDelegateImpl (window, onMenuClosed) in DispatchHolder's menu callback copy.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.view.Window;

public class WindowDelegate {
    public Window window;

    public void onMenuClosed(MenuModel menu) {
    }
}
