/* Stand-in: androidx's TransitionManager.beginDelayedTransition as NavigationMenuPresenter calls
   it. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.view.ViewGroup;

public class Transitions {
    public static void beginDelayed(ViewGroup sceneRoot, TransitionGroup transition) {
    }
}
