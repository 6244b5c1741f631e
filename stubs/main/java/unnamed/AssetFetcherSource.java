/*
 * Stand-in: Glide AssetUriLoader.AssetFetcherFactory (buildFetcher(assets, path)) implemented by TypedHolder.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.content.res.AssetManager;

public interface AssetFetcherSource {
    StreamFetcher buildFetcher(AssetManager assetManager, String fileName);
}
