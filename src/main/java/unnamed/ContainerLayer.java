/*
 * Layer that wraps an internal ShapeContainer and forwards bounds, drawing and key-path resolution
 * to it. When the render context has an asset, a TransformHolder is built, and value callbacks for
 * opacity, anchor point, position, scale and rotation are routed to it. draw then uses that
 * holder's computed state instead of the one passed in. Text fonts come from this layer's render
 * context, falling back to the parent's.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ContainerLayer extends BaseLayer {

  public final ShapeContainer shapeContainer;
  public final ParentLayer parentLayer;
  public TransformHolder transform;

  public ContainerLayer(
      RenderContext renderContext, LayerModel layerModelAll, ParentLayer parent, LayerOptions options) {
    super(renderContext, layerModelAll);
    this.parentLayer = parent;
    // The container gets the fixed name "__container" with this layer's model id, and it starts
    // with empty contents.
    LayerInfo layerModel = new LayerInfo("__container", layerModelAll.id, false);
    shapeContainer = new ShapeContainer(renderContext, this, layerModel, options);
    List empty = Collections.EMPTY_LIST;
    shapeContainer.setContents(empty, empty);
    // Without an asset, transform stays null, which is why every callback branch and draw check it
    // first.
    if (this.renderContext.asset != null) {
      transform = new TransformHolder(this, this, this.renderContext.asset);
    }
  }

  @Override
  public final void addValueCallback(ValueCallback callback, Object property) {
    super.addValueCallback(callback, property);
    // The boxed 5 comes from the Integer cache, so the identity test matches any autoboxed 5
    // passed as the property.
    Integer opacityKey = 5;
    if (property == opacityKey && transform != null) {
      transform.opacity.setValueCallback(callback);
    } else if (property == PropertyConstants.ANCHOR_POINT && transform != null) {
      transform.setAnchorCallback(callback);
    } else if (property == PropertyConstants.POSITION && transform != null) {
      transform.position.setValueCallback(callback);
    } else if (property == PropertyConstants.SCALE && transform != null) {
      transform.scale.setValueCallback(callback);
    } else if (property == PropertyConstants.ROTATION && transform != null) {
      transform.rotation.setValueCallback(callback);
    }
  }

  @Override
  public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    // The base bounds are computed first. The container then applies this layer's matrix field
    // rather than parentMatrix.
    super.getBounds(outBounds, parentMatrix, applyParents);
    shapeContainer.getBounds(outBounds, matrix, applyParents);
  }

  @Override
  public final void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha, TransformState apptionalTransformState) {
    TransformState transformState;
    if (transform != null) {
      transformState = transform.computeState(parentMatrix, parentAlpha);
    } else {
      transformState = apptionalTransformState;
    }
    shapeContainer.draw(canvas, parentMatrix, parentAlpha, transformState);
  }

  @Override
  public final TextFont getTextFont() {
    if(renderContext.textFont != null)
      return renderContext.textFont;

    return parentLayer.renderContext.textFont;
  }

  @Override
  public final void resolveKeyPath(KeyPath keyPath, int i, ArrayList keyPaths, KeyPath nextKeyPath) {
    shapeContainer.resolveKeyPath(keyPath, i, keyPaths, nextKeyPath);
  }
}
