/*
 * Stand-in: shapeofview's ClipPathManager.ClipPathCreator (CutCornerView's path) that TaggedHolder implements.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.graphics.Path;

public interface CornerPathCreator {
    Path createCutCornerPath(int width, int height);
}
