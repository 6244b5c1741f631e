/*
 * Feeds the plans pager: each position gets a fresh PlansFragment carrying that category's plans,
 * and the tab title comes from the same category.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/** MobilePlansActivity's pages: one PlansFragment per plan category, in tab order. */
public class PlansPagerAdapter extends FragmentStatePagerAdapter {
    public final int tabCount;
    public final ArrayList<PlanCategory> categories;

    public PlansPagerAdapter(FragmentManager fragmentManager, int tabCount, ArrayList<PlanCategory> categories) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        PlansFragment fragment = new PlansFragment();
        Bundle arguments = new Bundle();
        // putSerializable works because both ArrayList and PlanValidityItem are Serializable.
        arguments.putSerializable("plansList", categories.get(position).categoryItems);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        // tabCount is taken as given, so it must not exceed categories.size() or getItem and
        // getPageTitle go out of bounds.
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).tabTitle;
    }
}
