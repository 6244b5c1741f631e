package unnamed;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.zalneren.LoginActivity1;

/**
 * Location updates of LoginActivity1 (kind 2): its latitude/longitude fields, which the login
 * requests send and which must be non-zero before login goes on.
 */
public final class LocationCallbackHandler extends LocationCallback {
    public final Object target;
    public final int kind;

    public LocationCallbackHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        Location location = result.getLastLocation();
        if (location == null) {
            return;
        }
        LoginActivity1 activity = (LoginActivity1) this.target;
        activity.latitude = location.getLatitude();
        activity.longitude = location.getLongitude();
    }
}
