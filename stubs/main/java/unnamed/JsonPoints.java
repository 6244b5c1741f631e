/*
 * Stand-in: lottie JsonUtils.jsonToPoint called by ByteCodec.parsePoint.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.graphics.PointF;

public final class JsonPoints {
    public static PointF readPoint(JsonTokenReader reader, float scale) {
        return null;
    }
}
