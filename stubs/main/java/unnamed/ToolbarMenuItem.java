/* Stand-in: compile-only piece of appcompat's ActionMenuItem (the home item ToolbarWidgetWrapper hands to the window callback) with the fields RowClickListener's toolbar constructor sets; nothing in the app reaches it. */
package unnamed;

import android.content.Context;

import androidx.appcompat.view.menu.ActionMenuItem;

public class ToolbarMenuItem extends ActionMenuItem {
    public int shortcutFlags;
    public int shortcutModifiers;
    public Object iconResource;
    public Object iconTint;
    public boolean checkable;
    public boolean checked;
    public int order;
    public Context context;
    public CharSequence title;

    public ToolbarMenuItem() {
        super(null, 0, 0, 0, 0, null);
    }
}
