/*
 * Keeps a loaded bitmap and posts itself as message 1 to the handler at the uptime in time; a
 * cleared load drops the bitmap again.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class BitmapTarget extends Target {

    public final Handler handler;
    public final int width;
    public final long time;

    public Bitmap bitmap;

    public BitmapTarget(Handler handler, int width, long time) {
        this.handler = handler;
        this.width = width;
        this.time = time;
    }

    @Override
    public final void onResourceReady(Object resource) {
        bitmap = (Bitmap) resource;
        // The message carries this target, so its handler can read bitmap and width from it.
        handler.sendMessageAtTime(handler.obtainMessage(1, this), time);
    }

    @Override
    public final void onLoadCleared(Drawable bitmap) {
        this.bitmap = null;
    }

}
