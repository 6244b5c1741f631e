/*
 * Stand-in: appcompat's MenuPresenter.Callback that TaggedHolder implements and calls.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface MenuPresenterCallback {
    boolean onOpenSubMenu(MenuModel menu);

    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);
}
