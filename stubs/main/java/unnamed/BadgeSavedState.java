/* Stand-in: material's BadgeState.State (a badge's saved state) of NavigationMenuPresenter.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class BadgeSavedState {
}
