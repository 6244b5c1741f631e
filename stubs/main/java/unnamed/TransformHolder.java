/* Stand-in: lottie's transform keyframe animation of ContainerLayer (opacity, position, scale,
   rotation, anchor). Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.graphics.Matrix;

public class TransformHolder {
    public final Property opacity = new Property();
    public final Property position = new Property();
    public final Property scale = new Property();
    public final Property rotation = new Property();

    public TransformHolder(BaseLayer layer, BaseLayer owner, Object asset) {
    }

    public void setAnchorCallback(ValueCallback callback) {
    }

    public TransformState computeState(Matrix parentMatrix, int parentAlpha) {
        return null;
    }

    /** One animated property of the transform. */
    public static class Property {
        public void setValueCallback(ValueCallback callback) {
        }
    }
}
