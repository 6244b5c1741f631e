/* Stand-in: play-services' TaskApiCall.Builder (features, runner) that TelemetryClient fills.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import com.google.android.gms.common.Feature;

public class ApiCallBuilder {
    public Feature[] features;
    public boolean autoResolveMissingFeatures;
    public Object runner;

    public Object build() {
        return null;
    }
}
