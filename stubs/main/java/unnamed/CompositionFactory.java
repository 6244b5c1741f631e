/*
 * Stand-in: lottie LottieCompositionFactory (fromZipStream/fromJsonInputStream) called by DispatchHolder's NetworkFetcher copy.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

public final class CompositionFactory {
    public static CompositionResult fromZipStream(Context context, ZipInputStream inputStream, String cacheKey) {
        return new CompositionResult();
    }

    public static CompositionResult fromJsonStream(InputStream inputStream, String cacheKey) {
        return new CompositionResult();
    }
}
