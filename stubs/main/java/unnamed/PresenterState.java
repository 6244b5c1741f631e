/* Stand-in: material's NavigationBarPresenter.SavedState (selected item, badge states) of
   NavigationMenuPresenter. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public class PresenterState implements Parcelable {
    public int selectedItemId;
    public SparseArray badgeStates;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
