/*
 * Stand-in: play-services' ResolvableApiException (a StatusException whose resolution can be started) as the location-settings failure listeners in TaskHolder and TypedHolder cast it. The location stand-in's settings check always passes, so none is raised here.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import com.google.android.gms.common.api.Status;

public class ResolutionException extends StatusException {
    public ResolutionException(Status status) {
        super(status);
    }

    public void startResolution(Activity activity) throws IntentSender.SendIntentException {
        PendingIntent resolution = getStatus().getResolution();
        if (resolution != null) {
            activity.startIntentSenderForResult(resolution.getIntentSender(), 0, null, 0, 0, 0);
        }
    }
}
