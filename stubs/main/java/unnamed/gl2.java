/* Stand-in: the Parcelable.Creator (R8 name gl2, one class for several parcelables by kind) of fk4.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class gl2 implements Parcelable.Creator {
    public final int kind;

    public gl2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return null;
    }

    @Override
    public Object[] newArray(int size) {
        return new Object[size];
    }
}
