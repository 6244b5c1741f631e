/* Stand-in: compile-only piece of appcompat's ToolbarWidgetWrapper (window callback, its enabled flag, the toolbar view and title) that RowClickListener's default branch (the toolbar's home click) reads; nothing in the app reaches it. */
package unnamed;

import android.view.View;
import android.view.Window;

public class ToolbarHolder {
    public Window.Callback callback;
    public boolean callbackEnabled;
    public View view;
    public CharSequence title;
}
