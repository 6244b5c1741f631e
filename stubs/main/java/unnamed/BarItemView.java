/* Stand-in: material's NavigationBarItemView (label mode, gravities, shifting, badge) of
   NavigationMenuPresenter. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class BarItemView extends FrameLayout implements BarMenuEntryView {
    public BarItemView(Context context) {
        super(context);
    }

    public void setLabelVisibilityMode(int mode) {
    }

    public void setItemIconGravity(int gravity) {
    }

    public void setItemGravity(int gravity) {
    }

    public void setShifting(boolean shifting) {
    }

    public void setBadge(BadgeIcon badge) {
    }
}
