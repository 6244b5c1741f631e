/*
 * Stand-in: a ViewPager page-change callback (selected page, scroll state) that TaggedHolder implements with empty bodies.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface PageChangeListener {
    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
