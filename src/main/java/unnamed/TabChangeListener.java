/*
 * Restyles ReportsFragment's tabs after each tab switch by handing reportTabs back to the
 * fragment's styleTabs.
 */
package unnamed;

import android.widget.TabHost;

import com.zalneren.ui.ReportsFragment;

/** ReportsFragment's tabs: the selected tab's border moves with the selection. */
public final class TabChangeListener implements TabHost.OnTabChangeListener {
    public final ReportsFragment fragment;

    public TabChangeListener(ReportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(String tabId) {
        // With no context from getContextSafe, the switch does nothing and no styling is
        // attempted.
        if (fragment.getContextSafe() != null) {
            fragment.styleTabs(fragment.reportTabs);
        }
    }
}
