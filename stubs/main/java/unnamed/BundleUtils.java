/* Stand-in: androidx navigation's bundle comparison helpers that NavAction calls.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.os.Bundle;

public class BundleUtils {
    public static boolean contentEquals(Bundle first, Bundle second) {
        return false;
    }

    public static int contentHashCode(Bundle bundle) {
        return 0;
    }
}
