/* Stand-in: play-services' AbstractSafeParcelable under its R8 name t1, base of fk4.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.os.Parcelable;

public abstract class t1 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
