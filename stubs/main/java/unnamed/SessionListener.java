/*
 * Stand-in: appcompat MenuBuilder.Callback (menu host form) implemented by MultiCallbackAdapter's Toolbar copy.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.view.MenuItem;

public interface SessionListener {
    boolean onMenuItemSelected(MenuHost menu, MenuItem item);

    void onPrepareMenu(MenuHost menu);
}
