/*
 * Stand-in: androidx.core MenuProvider held by a Toolbar's MenuHostHelper (appcompat 1.4+), in MultiCallbackAdapter's Toolbar copy.
 * The served appcompat 1.3.1 Toolbar has no menu providers, so of() is empty.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

import java.util.Collections;
import java.util.List;

public class MenuProviderEntry {
    public MenuProviderEntry owner;

    public void prepareMenu() {
    }

    public static List<MenuProviderEntry> of(Toolbar toolbar) {
        return Collections.emptyList();
    }
}
