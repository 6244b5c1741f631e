/* Stand-in: lottie's ContentGroup that ContainerLayer draws through.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class ShapeContainer {
    public ShapeContainer(RenderContext renderContext, BaseLayer layer, LayerInfo group, LayerOptions options) {
    }

    public void setContents(List before, List after) {
    }

    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    }

    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha, TransformState transformState) {
    }

    public void resolveKeyPath(KeyPath keyPath, int depth, ArrayList keyPaths, KeyPath currentPartialKeyPath) {
    }
}
