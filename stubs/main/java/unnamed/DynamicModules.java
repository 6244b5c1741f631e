/* Stand-in: play-services' DynamiteModule.getLocalVersion as TelemetryClient calls it.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.content.Context;

public class DynamicModules {
    public static int getLocalVersion(Context context, String moduleId) {
        return 0;
    }
}
