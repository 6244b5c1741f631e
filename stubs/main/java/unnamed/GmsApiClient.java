/* Stand-in: play-services' GoogleApi (context, best-effort writes), base of TelemetryClient.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;

public abstract class GmsApiClient {
    public final Context context;

    public GmsApiClient(Context context, Activity activity, ApiDescriptor api, ApiOptions options, ApiSettings settings) {
        this.context = context;
    }

    public Context getApplicationContext() {
        return context;
    }

    public Task doBestEffortWrite(Object call) {
        return null;
    }
}
