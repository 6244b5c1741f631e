/*
 * Stand-in: androidx.core InputContentInfoCompat base implementation (below API 25) built by TypedHolder.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public class Payload2 {
    public Payload2(Uri contentUri, ClipDescription description, Uri linkUri, int kind, boolean flag) {
    }
}
