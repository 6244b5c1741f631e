/*
 * Stand-in: FirebaseApp (ensureActive = checkNotDeleted, applicationContext) read by TypedHolder.setInAppFlag.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.content.Context;

public class AppHandle {
    public Context applicationContext;

    public void ensureActive() {
    }
}
