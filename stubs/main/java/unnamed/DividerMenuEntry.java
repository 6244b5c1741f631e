/* Stand-in: material's divider menu item that NavigationMenuPresenter tests menu items for.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class DividerMenuEntry {
}
