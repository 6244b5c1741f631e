/* Stand-in: the image-loader target base (onResourceReady, onLoadCleared) BitmapTarget extends.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class Target {
    public abstract void onResourceReady(Object resource);

    public abstract void onLoadCleared(Drawable placeholder);
}
