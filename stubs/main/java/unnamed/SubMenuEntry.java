/* Stand-in: appcompat's SubMenuBuilder as NavigationMenuPresenter.onSubMenuSelected receives it.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class SubMenuEntry {
}
