/*
 * Client for a Google Play services API registered as "ClientTelemetry.API". It sends telemetry
 * records as remote calls and probes once whether Play services are usable, caching the outcome in
 * a static field that all instances share.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.internal.base.zaf;
import com.google.android.gms.tasks.Task;

public final class TelemetryClient extends GmsApiClient {

    public static final ApiDescriptor API;
    /**
     * 1 means not yet probed; checkAvailability replaces it with 2, 3 or 4 on the first call.
     */
    public static int availabilityState = 1;

    static {
        ApiClientKey clientKey = new ApiClientKey();
        ApiClientFactory clientFactory = new ApiClientFactory(2);
        ApiDescriptor descriptor = new ApiDescriptor("ClientTelemetry.API", clientFactory, clientKey);
        API = descriptor;
    }

    public synchronized int checkAvailability() {
        int currentAvailability;

        currentAvailability = availabilityState;
        // Only a call that finds the value 1 probes; any later call returns the cached value.
        if (currentAvailability == 1) {
            Context context = getApplicationContext();
            ApiAvailability googleApiAvailability = ApiAvailabilityBase.shared;
            int gmsAvailable = googleApiAvailability.isServicesAvailable(context, 12451000);
            // A result of 0 stores 4. Otherwise the outcome is 2 if a resolution intent exists or
            // the fallback module's local version is 0, and 3 in any other case.
            if (gmsAvailable == 0) {
                currentAvailability = 4;
                availabilityState = 4;
            } else if (googleApiAvailability.getResolutionIntent(gmsAvailable, context, null) != null
                    || DynamicModules.getLocalVersion(context, "com.google.android.gms.auth.api.fallback") == 0) {
                currentAvailability = 2;
                availabilityState = 2;
            } else {
                currentAvailability = 3;
                availabilityState = 3;
            }
        }
        return currentAvailability;
    }

    public Task writeTelemetry(TelemetryRecord telemetryRecord) {
        ApiCallBuilder callBuilder = ApiCall.builder();
        callBuilder.features = new Feature[]{zaf.zaa};
        callBuilder.autoResolveMissingFeatures = false;
        // The record is carried by the remote call runner with method tag 5, and the call is
        // handed to the base client's best-effort write.
        callBuilder.runner = new RemoteCall(telemetryRecord, 5);

        return doBestEffortWrite(callBuilder.build());
    }

    public TelemetryClient(Context context, Activity activity, ApiDescriptor featureID, ApiOptions newFeatures, ApiSettings locale) {
        super(context, activity, featureID, newFeatures, locale);
    }
}
