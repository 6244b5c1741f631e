/*
 * Stand-in: appcompat's SubMenuBuilder (item, parent menu) as TaggedHolder's menu presenter copy reads it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class SubMenuModel {
    public Item item;
    public SubMenuModel parentMenu;

    public SubMenuModel getRootMenu() {
        return this;
    }

    public void close(boolean allMenusAreClosing) {
    }

    public static class Item {
        public int itemId;
    }
}
