/*
 * Takes an IBinder and a string and hands both to the zaa base, adding only the aq1 interface.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.base.zaa;

public final class StatusResultParcelable extends zaa implements aq1 {

    public StatusResultParcelable(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
