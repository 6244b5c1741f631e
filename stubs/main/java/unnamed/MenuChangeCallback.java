/*
 * Stand-in: appcompat MenuBuilder.Callback a Toolbar forwards menu changes to, in MultiCallbackAdapter's Toolbar copy.
 * The served appcompat 1.3.1 Toolbar keeps it private, so of() has none.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public interface MenuChangeCallback {
    void onMenuChanged(MenuHost menu);

    static MenuChangeCallback of(Toolbar toolbar) {
        return null;
    }
}
