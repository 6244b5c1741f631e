/*
 * Describes one of two animation shape contents, picked by which constructor ran. The first
 * constructor sets kind 0 with a position, a point-valued size and a stroke value, and createNode
 * builds a RectangleNode from it. The second sets kind 1, stores a transform in size, and builds a
 * RepeaterNode.
 */
package unnamed;

public final class RectangleShape implements ShapeContentFactory {
    public final int kind;

    public final String label;
    public final AnimatedValue position;
    /**
     * Typed as Object because it holds an AnimatedPoint for kind 0 and an AnimatedTransform for
     * kind 1.
     */
    public final Object size;
    public final boolean enabled;
    public final AnimatedFloat strokeStyle;

    public RectangleShape(String label, AnimatedValue position, AnimatedPoint size, AnimatedFloat strokeStyle, boolean enabled) {
        this.kind = 0;
        this.label = label;
        this.position = position;
        this.size = size;
        this.strokeStyle = strokeStyle;
        this.enabled = enabled;
    }

    public RectangleShape(String label, AnimatedFloat strokeStyle, AnimatedFloat position, AnimatedTransform size, boolean enabled) {
        this.kind = 1;
        this.label = label;
        this.strokeStyle = strokeStyle;
        this.position = position;
        this.size = size;
        this.enabled = enabled;
    }

    @Override
    public final ContentNode createNode(RenderContext context, LayerOptions options, BaseLayer layer) {
        switch (this.kind) {
            case 0: return new RectangleNode(context, layer, this);
            default: return new RepeaterNode(context, layer, this);
        }
    }

    @Override
    public String toString() {
        // Only kind 0 gets a field listing, so the cast of size is reached only when size holds
        // the point value.
        return switch (this.kind) {
            case 0 -> "RectangleShape{position=" + this.position + ", size=" + (AnimatedValue) this.size + "}";
            default -> super.toString();
        };
    }
}
