/* Stand-in: play-services' SafeParcelWriter helpers under their R8 names as fk4 calls them (O
   begins the object header, N writes a field header, F a parcelable field, P finishes the header).
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.os.Parcel;

public class gj1 {
    public static int O(int magic, Parcel parcel) {
        return 0;
    }

    public static void N(Parcel parcel, int id, int size) {
    }

    public static void F(Parcel parcel, int id, Object value, int flags, boolean writeNull) {
    }

    public static void P(int start, Parcel parcel) {
    }
}
