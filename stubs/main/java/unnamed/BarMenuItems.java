/* Stand-in: appcompat's MenuBuilder as NavigationMenuPresenter reads it (items, refresh, item at).
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.view.MenuItem;

import java.util.ArrayList;

public class BarMenuItems {
    public final ArrayList items = new ArrayList();

    public void refreshItems() {
    }

    public MenuItem getItemAt(int index) {
        return (MenuItem) items.get(index);
    }
}
