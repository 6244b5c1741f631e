/* Stand-in: compile-only piece of material's MaterialAutoCompleteTextView (its popup holder and
   convertSelectionToString) that ItemClickHandler case 7, an inlined copy of its item-click
   listener, calls; nothing in the app creates that listener. */
package unnamed;

import android.content.Context;
import android.widget.AutoCompleteTextView;

public class DropDownTextView extends AutoCompleteTextView {
    public DropDownPopup popup;

    public DropDownTextView(Context context) {
        super(context);
    }

    public static CharSequence itemToText(DropDownTextView view, Object item) {
        return view.convertSelectionToString(item);
    }
}
