/* Stand-in: appcompat's MenuPresenter as material's NavigationBarPresenter
   (NavigationMenuPresenter) implements it. Compile-only piece of a library copy in unnamed/; no job
   reaches it. */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

public interface MenuPresenterBinding {
    int getId();

    void initForMenu(Context context, MenuHost menu);

    void onCloseMenu(MenuHost menu, boolean allMenusAreClosing);

    boolean expandItemActionView(MenuEntry item);

    boolean collapseItemActionView(MenuEntry item);

    boolean onSubMenuSelected(SubMenuEntry subMenu);

    boolean flagActionItems();

    void updateMenuView(boolean cleared);

    void onRestoreInstanceState(Parcelable state);

    Parcelable onSaveInstanceState();
}
