/*
 * Stand-in: zxing's AlignmentPatternFinder as zxing's QR decoder (copied into TaskHolder) uses it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import java.util.ArrayList;

public class Detector {
    public final BitMatrix image;
    public final int startX;
    public final int startY;
    public final int width;
    public final int height;
    public final float moduleSize;
    public final ArrayList candidates = new ArrayList();

    public Detector(BitMatrix image, int startX, int startY, int width, int height, float moduleSize) {
        this.image = image;
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
    }

    public boolean matchesPattern(int[] stateCount) {
        return false;
    }

    public FinderResult handleCandidate(int y, int x, int[] stateCount) {
        return null;
    }
}
