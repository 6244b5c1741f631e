/*
 * Stand-in: androidx.activity's ActivityResult (resultCode, data) as TaggedHolder's FragmentManager copy reads it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.content.Intent;

public class ActivityResultData {
    public int resultCode;
    public Intent data;
}
