/*
 * Stand-in: appcompat menu callbacks: DispatchHolder implements the MenuPresenter.Callback pair, TaskHolder the MenuBuilder.Callback pair.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuCallback {
    default void onMenuChanged(MenuModel menu, boolean allMenusAreClosing) {
    }

    default boolean onOpenMenu(MenuModel menu) {
        return false;
    }

    default boolean onMenuItemSelected(MenuHost menu, MenuItem item) {
        return false;
    }

    default void onMenuModeChange(MenuHost menu) {
    }
}
