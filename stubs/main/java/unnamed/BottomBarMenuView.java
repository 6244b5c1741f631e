/* Stand-in: material's BottomNavigationMenuView, NavigationMenuPresenter's menu view (initialize
   with the menu). Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.content.Context;

public class BottomBarMenuView extends BarMenuView {
    public BottomBarMenuView(Context context) {
        super(context);
    }

    public void initialize(MenuHost menu) {
    }
}
