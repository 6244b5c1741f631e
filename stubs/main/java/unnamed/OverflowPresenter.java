/*
 * Stand-in: appcompat ActionMenuPresenter (isOverflowMenuShowing) of a Toolbar, in MultiCallbackAdapter's Toolbar menu-host copy.
 * The served appcompat 1.3.1 keeps the presenter private, so of() asks the Toolbar itself.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public interface OverflowPresenter {
    boolean isOverflowShowing();

    static OverflowPresenter of(Toolbar toolbar) {
        return toolbar::isOverflowMenuShowing;
    }
}
