/* Stand-in: material's drawable with animated corner values (values, callback, currentValue) that
   IndexedFloatProperty animates. Compile-only piece of a library copy in unnamed/; no job reaches
   it. */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ValueArrayDrawable extends Drawable implements AnimatedTarget {
    public float[] values;
    public CallbackHolder callback;

    public float currentValue() {
        return 0f;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
