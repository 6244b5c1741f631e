/*
 * Scanner frame view that paints a text label just below the framing rectangle, or near the
 * bottom-left corner when there is no framing rectangle. The constructor and onDraw take the same
 * path for every mode.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;

public final class ViewfinderOverlay extends ScannerFrameView {
    public final Paint paint;
    public final int mode;

    public ViewfinderOverlay(Context context, int mode) {
        super(context);
        this.mode = mode;
        switch (mode) {
            case 1:
                this.paint = new Paint();
                this.paint.setColor(Color.WHITE);
                this.paint.setAntiAlias(true);
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the 40 text size follows the user's
                // font scale.
                this.paint.setTextSize(TypedValue.applyDimension(2, 40.0f, getResources().getDisplayMetrics()));
                setSquareViewFinder(true);
                break;

            default:
                this.paint = new Paint();
                this.paint.setColor(Color.WHITE);
                this.paint.setAntiAlias(true);
                this.paint.setTextSize(TypedValue.applyDimension(2, 40.0f, getResources().getDisplayMetrics()));
                setSquareViewFinder(true);
                break;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        switch (mode) {
            case 0:
                super.onDraw(canvas);
                Rect framingRect = getFramingRect();
                float topPosition = 10.0f;
                float leftPosition;
                if (framingRect != null) {
                    // The baseline sits one text height plus 10 pixels below the frame: a bottom
                    // of 600 with size 120 gives 730.
                    topPosition = framingRect.bottom + paint.getTextSize() + 10;
                    leftPosition = framingRect.left;
                } else {
                    leftPosition = 10.0f;
                    // With no frame, the text starts 10 pixels from the left and its baseline sits
                    // one text height plus 10 above the bottom: a height of 1920 with size 120
                    // gives 1790.
                    topPosition = canvas.getHeight() - paint.getTextSize() - 10;
                }
                canvas.drawText("", leftPosition, topPosition, paint);
                break;

            default:
                super.onDraw(canvas);
                framingRect = getFramingRect();
                topPosition = 10.0f;
                if (framingRect != null) {
                    // Uses the same placement as mode 0: text-size-plus-10 below the frame,
                    // aligned with its left edge.
                    topPosition = framingRect.bottom + paint.getTextSize() + 10;
                    leftPosition = framingRect.left;
                } else {
                    leftPosition = 10.0f;
                    topPosition = canvas.getHeight() - paint.getTextSize() - 10;
                }
                canvas.drawText("", leftPosition, topPosition, paint);
                break;
        }
    }
}
