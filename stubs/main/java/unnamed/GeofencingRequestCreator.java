/* Stand-in: a play-services SafeParcelable creator (one class for several parcelables, chosen by
   kind) as the CREATOR of GeofencingRequest. Compile-only piece of a library copy in unnamed/; no
   job reaches it. */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class GeofencingRequestCreator implements Parcelable.Creator {
    public final int kind;

    public GeofencingRequestCreator(int kind) {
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
