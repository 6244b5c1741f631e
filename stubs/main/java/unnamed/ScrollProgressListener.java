/*
 * Stand-in: a scroll-progress callback that TaggedHolder implements with an empty body.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface ScrollProgressListener {
    void onScrollProgress(int position, float offset);
}
