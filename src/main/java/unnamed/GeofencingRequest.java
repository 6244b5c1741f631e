/*
 * Carries a list of geofences, an initial trigger value and a request id across a Parcel.
 * writeToParcel lays them out as numbered fields inside one header block, and the static CREATOR
 * serves the reading side as the Parcelable contract requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import unnamed.safeparcel.ParcelWriter;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingRequest extends AbstractSafeParcelable {
    public final static Parcelable.Creator<GeofencingRequest> CREATOR;
    public final List geofences;
    public final int initialTrigger;
    public final String requestId;

    static {
        CREATOR = new SafeParcelCreator(8);
    }

    public GeofencingRequest(final int initialTrigger, final String requestId, final ArrayList geofences) {
        this.geofences = geofences;
        this.initialTrigger = initialTrigger;
        this.requestId = requestId;
    }

    @Override
    public final String toString() {
        // The text shows the geofences and the trigger but leaves out requestId; the builder's
        // starting size is only a capacity hint, so a low estimate just makes it grow.
        final String valueOf = String.valueOf(this.geofences);
        final int initialTrigger = this.initialTrigger;
        final StringBuilder sb = new StringBuilder(valueOf.length() + 45 + String.valueOf(initialTrigger).length());
        sb.append("GeofencingRequest[geofences=");
        sb.append(valueOf);
        sb.append(", initialTrigger=");
        sb.append(initialTrigger);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // The header opened here is closed by endHeader only after the last field is written.
        final int beginHeader = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeList(parcel, 1, this.geofences, false);
        // The field-2 header and the writeInt after it belong together; field numbers 1, 2 and 4
        // are used, with no field 3.
        ParcelWriter.writeIntHeader(parcel, 2, 4);
        parcel.writeInt(this.initialTrigger);
        ParcelWriter.writeString(parcel, 4, this.requestId, false);
        ParcelWriter.endHeader(beginHeader, parcel);
    }
}
