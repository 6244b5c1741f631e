/* Stand-in: material's ParcelableSparseArray in which NavigationMenuPresenter saves badge states.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.util.SparseArray;

public class ParcelableArray extends SparseArray {
}
