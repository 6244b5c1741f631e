/*
 * Stand-in: Platform InputContentInfo (API 25+) as TypedHolder's InputContentInfoCompat copy builds it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public class ContentUriInfo {
    public ContentUriInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}
