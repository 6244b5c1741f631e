/*
 * Stand-in: Glide StreamAssetPathFetcher built by TypedHolder.buildFetcher.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.content.res.AssetManager;

public class AssetStreamFetcher implements StreamFetcher {
    public AssetStreamFetcher(AssetManager assetManager, String fileName, int kind) {
    }
}
