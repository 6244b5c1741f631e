package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory bitmap cache of the Volley image loader that shows the Google profile photo in
 * UserRegistration (kind 0): up to maxSize kilobytes of decoded bitmaps.
 */
public final class MemoryImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    public final int kind;

    public MemoryImageCache(int maxSize, int kind) {
        super(maxSize);
        this.kind = kind;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
