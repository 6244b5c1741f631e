/* Stand-in: androidx's TransitionSet that NavigationMenuPresenter begins on the menu view.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class TransitionGroup {
}
