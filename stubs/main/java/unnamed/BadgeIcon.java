/* Stand-in: material's BadgeDrawable (made from a saved state; state.savedState) of
   NavigationMenuPresenter. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.content.Context;

public class BadgeIcon {
    public final State state = new State();

    public BadgeIcon(Context context, BadgeSavedState savedState) {
        state.savedState = savedState;
    }

    /** material's BadgeState. */
    public static class State {
        public BadgeSavedState savedState;
    }
}
