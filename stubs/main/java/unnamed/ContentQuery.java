/*
 * Stand-in: androidx.core's FontProvider ContentQueryWrapper (query, close) that TaskHolder(Context, Uri) implements.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

public interface ContentQuery {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
