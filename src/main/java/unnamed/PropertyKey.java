/*
 * Serves two callback types, chosen by kind. After a location-settings check succeeds, arg is the
 * LocationRequest and host the screen whose client and callback get registered. For HomeFragment's
 * carousel, host is the fragment and arg the list of image names, one slide per name.
 */
package unnamed;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jama.carouselview.CarouselViewListener;
import com.zalneren.HomeActivity;
import com.zalneren.LoginActivity;
import com.zalneren.LoginActivity1;
import com.zalneren.ui.HomeFragment;

import java.util.ArrayList;

/**
 * Merged lambdas: kinds 4 (HomeActivity), 13 (LoginActivity) and 14 (LoginActivity1) are the
 * success of the location-settings check, which starts location updates for the request into
 * the screen's location callback; kind 5 binds HomeFragment's dashboard sliders (arg = the image
 * names) to the carousel.
 */
public final class PropertyKey implements OnSuccessListener, CarouselViewListener {
    public final int kind;
    public final Object host;
    public final Object arg;
    public final boolean flag;

    public PropertyKey(int kind, Object host, Object arg, boolean flag) {
        this.kind = kind;
        this.host = host;
        this.arg = arg;
        this.flag = flag;
    }

    @Override
    public void onSuccess(Object settingsResponse) {
        // The cast runs before the switch, so every kind given to onSuccess must carry a
        // LocationRequest in arg; the settings response itself is never read.
        LocationRequest request = (LocationRequest) arg;
        switch (kind) {
            case 4: {
                HomeActivity activity = (HomeActivity) host;
                // Passing the main looper makes the screen's location callback run on the UI
                // thread.
                activity.locationClient.requestLocationUpdates(request, activity.locationCallback, Looper.getMainLooper());
                return;
            }
            case 13: {
                LoginActivity activity = (LoginActivity) host;
                activity.fusedLocationClient.requestLocationUpdates(request, activity.locationCallback, Looper.getMainLooper());
                return;
            }
            // The default branch covers kind 14 and any other kind, whose host must then be a
            // LoginActivity1 or the cast fails.
            default: {
                LoginActivity1 activity = (LoginActivity1) host;
                activity.locationClient.requestLocationUpdates(request, activity.locationCallback, Looper.getMainLooper());
            }
        }
    }

    @Override
    public void onBindView(View view, int position) {
        HomeFragment fragment = (HomeFragment) host;
        ArrayList urls = (ArrayList) arg;
        // A fragment with no context, a slide view that isn't an ImageView, or a position past the
        // name list leaves the slide untouched instead of throwing.
        if (fragment.getContextSafe() == null || !(view instanceof ImageView) || position >= urls.size()) {
            return;
        }
        // Example: name "banner1.jpg" loads ApiUrls.imageBaseUrl followed directly by
        // "banner1.jpg"; no separator is added.
        AppUtils.loadImage(fragment.getContextSafe(), (ImageView) view, ApiUrls.imageBaseUrl + urls.get(position));
    }
}
