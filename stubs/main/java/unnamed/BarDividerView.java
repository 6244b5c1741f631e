/* Stand-in: material's divider item view that NavigationMenuPresenter tests buttons for.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class BarDividerView implements BarMenuEntryView {
}
