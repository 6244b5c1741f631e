/* Stand-in: material's NavigationBarMenuView (menu, item buttons, selection, label and gravity
   modes, badges) that NavigationMenuPresenter updates. Compile-only piece of a library copy in
   unnamed/; no job reaches it. */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.MenuItem;
import android.widget.FrameLayout;

public class BarMenuView extends FrameLayout {
    public BarMenuItems menu;
    public BarMenuEntryView[] buttons;
    public NavigationMenuPresenter presenter;
    public int selectedItemId;
    public int selectedItemPosition;
    public TransitionGroup transition;
    public int labelVisibilityMode;
    public int itemIconGravity;
    public int itemGravity;
    public boolean expanded;
    public SparseArray<BadgeIcon> badgeDrawables = new SparseArray<>();

    public BarMenuView(Context context) {
        super(context);
    }

    public void buildMenuView() {
    }

    public void setCheckedItem(MenuItem item) {
    }

    public int getCurrentVisibleContentItemCount() {
        return 0;
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    public SparseArray<BadgeIcon> getBadgeDrawables() {
        return badgeDrawables;
    }
}
