package unnamed;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.zalneren.LoginActivity;

/**
 * Location updates of HomeActivity (kind 0: the app-wide AppUtils.latitude/longitude the service
 * screens send) and LoginActivity (kind 1: its latitude/longitude fields).
 */
public final class LocationUpdateCallback extends LocationCallback {
    public final Object target;
    public final int kind;

    public LocationUpdateCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        Location location = result.getLastLocation();
        if (location == null) {
            return;
        }
        switch (this.kind) {
            case 0:
                AppUtils.latitude = String.valueOf(location.getLatitude());
                AppUtils.longitude = String.valueOf(location.getLongitude());
                return;
            default:
                LoginActivity loginActivity = (LoginActivity) this.target;
                loginActivity.latitude = location.getLatitude();
                loginActivity.longitude = location.getLongitude();
                return;
        }
    }
}
