/*
 * Stand-in: androidx.core ContentInfoCompat.Compat (API 31 wrapper) implemented by TypedHolder type 8.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoView {
    ClipData getClip();

    int getFlags();

    ContentInfo getWrapped();

    int getSource();
}
