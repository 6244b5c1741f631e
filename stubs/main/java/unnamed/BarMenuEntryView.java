/* Stand-in: material's NavigationBarMenuItemView (expanded, initialize with its item) of
   NavigationMenuPresenter. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public interface BarMenuEntryView {
    default void setExpanded(boolean expanded) {
    }

    default void initialize(MenuEntry item) {
    }
}
