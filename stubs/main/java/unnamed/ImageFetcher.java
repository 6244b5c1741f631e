/* Alias: Volley's ImageLoader under the name UserRegistration calls it by; it adds nothing. */
package unnamed;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class ImageFetcher extends ImageLoader {
    public ImageFetcher(RequestQueue queue, ImageCache cache) {
        super(queue, cache);
    }
}
