/* Stand-in: the barcode scanner's ViewFinderView (framing rect, square finder) that
   ViewfinderOverlay extends. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public class ScannerFrameView extends View {
    public ScannerFrameView(Context context) {
        super(context);
    }

    public void setSquareViewFinder(boolean square) {
    }

    public Rect getFramingRect() {
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
    }
}
