/* Stand-in: compile-only piece of a searchable list dialog (its list and adapter) that
   ItemClickHandler case 1 reads; nothing in the app creates the dialog or that listener. */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SearchDialog extends Dialog {
    public ListView listView;
    public ListAdapter adapter;

    public SearchDialog(Context context) {
        super(context);
    }
}
