/*
 * Stand-in: material's NavigationBarView.OnItemSelectedListener as TaskHolder's inlined BottomNavigationView menu callback calls it. The view keeps that listener in a private field, so listenerOf cannot read it and gives null (the callback then answers false, as with no listener set).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public interface MenuPresenter {
    boolean onItemSelected(MenuItem item);

    static MenuPresenter listenerOf(BottomNavigationView view) {
        return null;
    }
}
