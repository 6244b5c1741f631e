/*
 * Immutable description of a shape fill: name, enabled flag, path fill type, color and opacity
 * values, and a flag f. createNode turns it into an i31 content node bound to the render context
 * and the owning layer, passing this object along.
 */
package unnamed;

import android.graphics.Path;

public final class ShapeFill implements ShapeContentFactory {
    public final u7 color;
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    public final String name;
    public final u7 opacity;
    public final boolean f;

    public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType, u7 color, u7 opacity, boolean f) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.f = f;
    }

    @Override
    public final ContentNode createNode(RenderContext renderContext, LayerOptions layerOptions, BaseLayer baseLayer) {
        return new i31(renderContext, baseLayer, this);
    }

    @Override
    public final String toString() {
        return "ShapeFill{color=, fillEnabled=" + this.fillEnabled + "}";
    }
}
