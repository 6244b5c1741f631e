/* Stand-in: material's subheader item view that NavigationMenuPresenter tests buttons for.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class BarSubheaderView implements BarMenuEntryView {
}
