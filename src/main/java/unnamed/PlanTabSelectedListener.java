/*
 * Keeps MobilePlansActivity's tab strip and pager in step: a selected tab moves plansPager to the
 * page with the same index, which holds because PlansPagerAdapter builds pages in category order.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.zalneren.home.MobilePlansActivity;

/** MobilePlansActivity (kind 0): a tapped tab turns the pager to its page. */
public final class PlanTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MobilePlansActivity activity;
    public final int kind;

    public PlanTabSelectedListener(MobilePlansActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        activity.plansPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Only selection moves the pager; unselect and reselect do nothing.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
