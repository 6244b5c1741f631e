package unnamed;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.zalneren.LoginActivity;
import com.zalneren.LoginActivity1;

/**
 * Location updates of HomeActivity (kind 0: the app-wide AppUtils.latitude/longitude the service
 * screens send), LoginActivity (kind 1: its latitude/longitude fields) and LoginActivity1 (kind 2: its
 * latitude/longitude fields, which the login requests send and which must be non-zero before login
 * goes on).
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
            case 2:
                LoginActivity1 loginActivity1 = (LoginActivity1) this.target;
                loginActivity1.latitude = location.getLatitude();
                loginActivity1.longitude = location.getLongitude();
                return;
            default:
                LoginActivity loginActivity = (LoginActivity) this.target;
                loginActivity.latitude = location.getLatitude();
                loginActivity.longitude = location.getLongitude();
                return;
        }
    }
}
