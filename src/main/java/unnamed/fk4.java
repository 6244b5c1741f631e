/*
 * Holds an int and an rk4 and writes them to a Parcel as fields 1 and 2. The writes sit between
 * gj1.O, whose returned value is kept, and gj1.P, which receives that value at the end; CREATOR
 * reads instances back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class fk4 extends t1 {
    public static final Parcelable.Creator<fk4> CREATOR = new SafeParcelCreator(23);

    public final int a;

    public final rk4 b;

    public fk4(int a, rk4 b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = gj1.O(20293, parcel);
        gj1.N(parcel, 1, 4);
        parcel.writeInt(this.a);
        gj1.F(parcel, 2, this.b, i, false);
        gj1.P(start, parcel);
    }
}
