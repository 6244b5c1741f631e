package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Single-choice list adapter: SelectionClickListener stores the tapped row in selectedPosition
 * and redraws the list. Nothing in the tree builds one.
 */
public class CircleOptionAdapter extends ArrayAdapter {
    public int selectedPosition = -1;

    public CircleOptionAdapter(Context context, int resource, List items) {
        super(context, resource, items);
    }
}
