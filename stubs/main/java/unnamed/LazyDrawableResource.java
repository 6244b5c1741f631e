/*
 * Stand-in: Glide's LazyBitmapDrawableResource as TaggedHolder.wrapDrawable builds it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.content.res.Resources;

public class LazyDrawableResource implements ResourceHandle {
    public final Resources resources;
    public final ResourceHandle bitmapResource;

    public LazyDrawableResource(Resources resources, ResourceHandle bitmapResource) {
        this.resources = resources;
        this.bitmapResource = bitmapResource;
    }
}
