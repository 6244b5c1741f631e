/* Stand-in: a play-services SafeParcelable creator (one class for several parcelables, chosen by
   kind) as the CREATOR of ParcelableVersionedValue, AccountInfo, GeofencingRequest and fk4.
   Compile-only piece of the library copies in unnamed/; no job reaches it. */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class SafeParcelCreator implements Parcelable.Creator {
    public final int kind;

    public SafeParcelCreator(int kind) {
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
