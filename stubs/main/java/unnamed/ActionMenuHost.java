/*
 * Stand-in: appcompat's ActionMenuPresenter (menu, callback, openSubMenuButtonId) as TaggedHolder's PopupPresenterCallback copy reads it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class ActionMenuHost {
    public MenuModel menu;
    public int openSubMenuId;
    public MenuPresenterCallback callback;
}
