/*
 * Parcelable pair of an int version and a ParcelPayload, written as safe-parcel fields: field 1
 * holds the version and field 2 the payload, both between the object header's begin and finish
 * calls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import unnamed.safeparcel.ParcelWriter;

public final class ParcelableVersionedValue extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableVersionedValue> CREATOR = new SafeParcelCreator(16);
    public final int version;
    public final ParcelPayload payload;

    /**
     * Fixes version at 1; the two-argument constructor below takes any stored version instead.
     */
    public ParcelableVersionedValue(ParcelPayload payload) {
        this.version = 1;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeParcelable(parcel, 2, this.payload, i, false);
        ParcelWriter.finishObjectHeader(headerStart, parcel);
    }

    public ParcelableVersionedValue(int version, ParcelPayload payload) {
        this.version = version;
        this.payload = payload;
    }
}
