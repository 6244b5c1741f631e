package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

/**
 * A fixed option list for an AutoCompleteTextView used as a dropdown (AddBank's account type):
 * the dropdown always offers every option, whatever the field holds.
 */
public final class OptionAdapter extends ArrayAdapter<String> {
    public final List<String> options;

    public OptionAdapter(int layoutRes, int textViewId, Context context, List<String> options) {
        super(context, layoutRes, textViewId, options);
        this.options = options;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = options;
                results.count = options.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }
        };
    }
}
