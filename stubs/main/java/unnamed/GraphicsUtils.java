/* Stand-in: lottie's Utils, whose shared matrix CompositionErrorHandler reads.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.graphics.Matrix;

public class GraphicsUtils {
    public static final Matrix matrix = new Matrix();
}
