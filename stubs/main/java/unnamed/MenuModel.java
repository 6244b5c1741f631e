/*
 * Stand-in: appcompat MenuBuilder as DispatchHolder and TaggedHolder (menu presenter callback copies) pass it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.view.Menu;

public interface MenuModel extends Menu {
}
