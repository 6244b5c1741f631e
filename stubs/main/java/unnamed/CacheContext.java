/*
 * Stand-in: lottie network-cache provider (holds the Context whose cache dir is used) in TypedHolder's NetworkCache copy.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.content.Context;

public class CacheContext {
    public Context context;
}
