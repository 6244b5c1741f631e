/*
 * Stand-in: Volley's ImageLoader.ImageContainer as TaskHolder.onImageLoaded reads it (its bitmap). Reached by a job through ImageListener.
 */
package unnamed;

import android.graphics.Bitmap;

public class ImageResult {
    public final Bitmap bitmap;

    public ImageResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
