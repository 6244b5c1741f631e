/*
 * Stand-in: androidx.core HandlerCompat.Api28Impl (createAsync) called by DispatchHolder type 11.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
