/* Stand-in: play-services' SafeParcelWriter helpers in the forms the gms copies AccountInfo,
   GeofencingRequest and ParcelableVersionedValue call them (headers, strings, lists, parcelables).
   Those files import this class: in package unnamed the name ParcelWriter is the app's own reader
   of fingerprint-device replies, which has another meaning. Compile-only; no job reaches it. */
package unnamed.safeparcel;

import android.os.Parcel;

import java.util.List;

public class ParcelWriter {
    public static int beginObjectHeader(int magic, Parcel parcel) {
        return 0;
    }

    public static int beginHeader(int magic, Parcel parcel) {
        return 0;
    }

    public static void finishObjectHeader(int start, Parcel parcel) {
    }

    public static void endHeader(int start, Parcel parcel) {
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
    }

    public static void writeIntHeader(Parcel parcel, int id, int size) {
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
    }

    public static void writeList(Parcel parcel, int id, List values, boolean writeNull) {
    }

    public static void writeParcelable(Parcel parcel, int id, Object value, int flags, boolean writeNull) {
    }
}
