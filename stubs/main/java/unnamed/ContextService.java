/*
 * Stand-in: Firebase DI-built service that ServiceFactory kind 0 builds from a Context and UserSettings.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.content.Context;

public class ContextService {
    public ContextService(Context context, UserSettings userSettings) {
    }
}
