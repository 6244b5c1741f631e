/*
 * Marks one row of a list adapter as chosen. Each listener is bound to a single row position, and
 * a click writes that position to the adapter's selectedPosition and calls notifyDataSetChanged so
 * the rows redraw with the new choice.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;

public final class SelectionClickListener implements View.OnClickListener {
    public final int mode;
    public final ArrayAdapter adapter;
    public final int position;

    public SelectionClickListener(ArrayAdapter arrayAdapter, int n, int n2) {
        this.mode = n2;
        this.adapter = arrayAdapter;
        this.position = n;
    }

    @Override
    public final void onClick(final View view) {
        // Mode 0 expects a RadioOptionAdapter, 1 a BankOptionAdapter, and any other value a
        // CircleOptionAdapter; a mismatched adapter throws ClassCastException on click.
        switch (this.mode) {
            case 0:
                final RadioOptionAdapter radioOptionAdapter = (RadioOptionAdapter)this.adapter;
                radioOptionAdapter.selectedPosition = this.position;
                radioOptionAdapter.notifyDataSetChanged();
                return;
            case 1:
                final BankOptionAdapter bankOptionAdapter = (BankOptionAdapter)this.adapter;
                bankOptionAdapter.selectedPosition = this.position;
                bankOptionAdapter.notifyDataSetChanged();
                return;
            default:
                final CircleOptionAdapter circleOptionAdapter = (CircleOptionAdapter)this.adapter;
                circleOptionAdapter.selectedPosition = this.position;
                circleOptionAdapter.notifyDataSetChanged();
        }
    }
}
