/*
 * Holds one curve segment as three points, two control points and a vertex; toString prints the
 * vertex first, then both control points, each to two decimals.
 */
package unnamed;

import android.graphics.PointF;

public final class BezierSegment {
    public final PointF controlPoint1;
    public final PointF controlPoint2;
    public final PointF vertex;

    public BezierSegment() {
        this.controlPoint1 = new PointF();
        this.controlPoint2 = new PointF();
        this.vertex = new PointF();
    }

    /**
     * Keeps the given PointF objects themselves rather than copies, so later changes to them show
     * through in this segment.
     */
    public BezierSegment(final PointF controlPoint1, final PointF controlPoint2, final PointF vertex) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.vertex = vertex;
    }

    @Override
    public final String toString() {
        return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f", this.vertex.x, this.vertex.y, this.controlPoint1.x, this.controlPoint1.y, this.controlPoint2.x, this.controlPoint2.y);
    }
}
