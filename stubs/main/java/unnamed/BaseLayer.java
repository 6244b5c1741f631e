/* Stand-in: lottie's BaseLayer, base of ContainerLayer (render context, matrix, bounds, drawing,
   value callbacks, key paths). Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;

public abstract class BaseLayer {
    public final RenderContext renderContext;
    public final LayerModel layerModel;
    public final Matrix matrix = new Matrix();

    public BaseLayer(RenderContext renderContext, LayerModel layerModel) {
        this.renderContext = renderContext;
        this.layerModel = layerModel;
    }

    public void addValueCallback(ValueCallback callback, Object property) {
    }

    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    }

    public abstract void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha, TransformState transformState);

    public TextFont getTextFont() {
        return null;
    }

    public void resolveKeyPath(KeyPath keyPath, int depth, ArrayList keyPaths, KeyPath currentPartialKeyPath) {
    }
}
