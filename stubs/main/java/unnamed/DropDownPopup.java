/* Stand-in: compile-only piece of material's MaterialAutoCompleteTextView popup (a
   ListPopupWindow: its list and window) that ItemClickHandler case 7 reads; nothing in the app
   reaches it. */
package unnamed;

import android.widget.ListView;
import android.widget.PopupWindow;

public class DropDownPopup {
    public ListView listView;
    public PopupWindow popupWindow;

    public void dismiss() {
        popupWindow.dismiss();
    }
}
