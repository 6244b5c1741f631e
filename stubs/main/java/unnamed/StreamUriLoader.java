/*
 * Stand-in: Glide AssetUriLoader / ResourceLoader that TypedHolder.build makes.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.content.res.AssetManager;
import android.content.res.Resources;

public class StreamUriLoader implements ModelLoaderBase {
    public StreamUriLoader(int kind, AssetManager assetManager, AssetFetcherSource factory) {
    }

    public StreamUriLoader(Resources resources, Object uriLoader) {
    }
}
