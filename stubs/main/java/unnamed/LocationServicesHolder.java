/* Stand-in: Google Play services' location host (the fused location provider and the location
   settings client of play-services-location) can't run here. The screens get these two clients
   from here: the settings check always passes, and location updates carry the location a test or
   the driver sets with setLocation(latitude, longitude) (or the system property
   zalneren.location="latitude,longitude" read at first use). With no location set, no update
   comes, as on a device without a fix. */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.DeviceOrientationListener;
import com.google.android.gms.location.DeviceOrientationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public final class LocationServicesHolder {
    /** Read by the screens before they build their clients (an R8 left-over); nothing else. */
    public static int state;

    public static Location location = fromProperty(System.getProperty("zalneren.location"));
    public static final List<Object[]> callbacks = new ArrayList<>();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedClient();
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new Settings();
    }

    /** The device's location from now on; every registered callback gets it at once. */
    public static synchronized void setLocation(double latitude, double longitude) {
        location = make(latitude, longitude);
        for (Object[] registration : new ArrayList<>(callbacks)) {
            deliver((LocationCallback) registration[0], (Looper) registration[1]);
        }
    }

    public static Location fromProperty(String value) {
        if (value == null || !value.contains(",")) {
            return null;
        }
        String[] parts = value.split(",");
        return make(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }

    public static Location make(double latitude, double longitude) {
        Location l = new Location("fused");
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    public static void deliver(final LocationCallback callback, Looper looper) {
        final Location current = location;
        if (current == null) {
            return;
        }
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(current)));
            }
        });
    }

    public static final class FusedClient implements FusedLocationProviderClient {
        /**
         * The request's interval and priority are ignored: the callback gets the set location once
         * now, and again only on each setLocation, unlike Play services, which keeps sending fixes
         * at the requested interval.
         */
        @Override
        public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            synchronized (LocationServicesHolder.class) {
                callbacks.add(new Object[]{callback, looper});
                deliver(callback, looper);
            }
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> removeLocationUpdates(LocationCallback callback) {
            synchronized (LocationServicesHolder.class) {
                for (Object[] registration : new ArrayList<>(callbacks)) {
                    if (registration[0] == callback) {
                        callbacks.remove(registration);
                    }
                }
            }
            return Tasks.forResult(null);
        }

        @Override
        public Task<Location> getLastLocation() {
            return Tasks.forResult(location);
        }

        @Override
        public Task<Location> getLastLocation(LastLocationRequest request) {
            return Tasks.forResult(location);
        }

        @Override
        public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
            return Tasks.forResult(location);
        }

        @Override
        public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) {
            return Tasks.forResult(location);
        }

        /**
         * This fails here, whereas Play services reports whether a location is available.
         */
        @Override
        public Task<LocationAvailability> getLocationAvailability() {
            return Tasks.forException(new UnsupportedOperationException("stand-in"));
        }

        @Override
        public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationListener listener) {
            return Tasks.forException(new UnsupportedOperationException("stand-in"));
        }

        @Override
        public Task<Void> requestLocationUpdates(LocationRequest request, LocationListener listener, Looper looper) {
            return Tasks.forException(new UnsupportedOperationException("stand-in"));
        }

        /**
         * The executor is ignored and the callback runs on the main looper, unlike Play services,
         * which invokes it on the given executor.
         */
        @Override
        public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationCallback callback) {
            return requestLocationUpdates(request, callback, Looper.getMainLooper());
        }

        @Override
        public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent intent) {
            return Tasks.forException(new UnsupportedOperationException("stand-in"));
        }

        @Override
        public Task<Void> removeLocationUpdates(LocationListener listener) {
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> removeLocationUpdates(PendingIntent intent) {
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> flushLocations() {
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> setMockMode(boolean mockMode) {
            return Tasks.forResult(null);
        }

        /**
         * This moves the set location even when mock mode was never turned on, unlike Play
         * services, which requires mock mode first.
         */
        @Override
        public Task<Void> setMockLocation(Location mockLocation) {
            setLocation(mockLocation.getLatitude(), mockLocation.getLongitude());
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> requestDeviceOrientationUpdates(DeviceOrientationRequest request, Executor executor, DeviceOrientationListener listener) {
            return Tasks.forException(new UnsupportedOperationException("stand-in"));
        }

        @Override
        public Task<Void> requestDeviceOrientationUpdates(DeviceOrientationRequest request, DeviceOrientationListener listener, Looper looper) {
            return Tasks.forException(new UnsupportedOperationException("stand-in"));
        }

        @Override
        public Task<Void> removeDeviceOrientationUpdates(DeviceOrientationListener listener) {
            return Tasks.forResult(null);
        }

        @Override
        public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
            return null;
        }
    }

    public static final class Settings implements SettingsClient {
        /**
         * The request is ignored and the check always succeeds with fixed states, whereas Play
         * services fails it with a resolvable exception when device settings need changing.
         */
        @Override
        public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
            LocationSettingsStates states = new LocationSettingsStates(true, true, false, true, true, false);
            return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, states)));
        }

        @Override
        public Task<Boolean> isGoogleLocationAccuracyEnabled() {
            return Tasks.forResult(true);
        }

        @Override
        public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
            return null;
        }
    }
}
