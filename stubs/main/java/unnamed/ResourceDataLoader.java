/*
 * Stand-in: Glide ResourceLoader built by MultiCallbackAdapter.createDecoder.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.content.res.Resources;

public class ResourceDataLoader implements DataLoader {
    public ResourceDataLoader(Resources resources, Object uriLoader) {
    }
}
