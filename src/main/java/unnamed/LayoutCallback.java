package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;

import com.zalneren.reports.TodaysSalesReport;

/**
 * TodaysSalesReport's summary grid (kind 6): once the grid is laid out, every cell gets an equal
 * share of the grid's width, one share per column; it runs once per rebuilt grid.
 */
public final class LayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TodaysSalesReport host;
    public final int kind;

    public LayoutCallback(TodaysSalesReport host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        GridLayout grid = host.summaryGrid;
        grid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int columns = grid.getColumnCount() > 0 ? grid.getColumnCount() : 1;
        int cellWidth = (grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight()) / columns;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            ViewGroup.LayoutParams params = cell.getLayoutParams();
            params.width = cellWidth;
            cell.setLayoutParams(params);
        }
    }
}
