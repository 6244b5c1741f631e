/*
 * Stand-in: Glide's ThumbnailQuery (video thumbnails) that TaggedHolder implements.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

public interface ThumbnailCursorQuery {
    Cursor openThumbnailCursor(Uri uri);
}
