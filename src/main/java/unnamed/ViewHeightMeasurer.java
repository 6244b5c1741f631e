/*
 * Reports the height a view takes up. A gone view counts as zero, and a scroll view counts as its
 * padding plus its first child's measured height. Any other view uses its own measured height.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;

public final class ViewHeightMeasurer {
    public boolean expanded;
    public int offset;
    public View view;
    public final int measureHeight()
    {
        if (view.getVisibility() == View.GONE)
            return 0;
        if (view instanceof ScrollView) {
            ScrollView scrollView = (ScrollView)view;
            // Uses the child's full content height rather than the scroll view's clipped height,
            // so the scroll view must have at least one child.
            return scrollView.getPaddingBottom() + scrollView.getPaddingTop() + scrollView.getChildAt(0).getMeasuredHeight();
        }
        return view.getMeasuredHeight();
    }
}
