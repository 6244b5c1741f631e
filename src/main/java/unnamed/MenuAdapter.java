/*
 * Feeds a grid with one tile per title, reusing recycled tiles. Each tile's text and icon come
 * from the two lists at the same index.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.R;

import java.util.ArrayList;

/** The tiles of ReportsFragment's report grids: label and icon, paired by index. */
public final class MenuAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<String> titles;
    public final ArrayList<Integer> icons;

    public MenuAdapter(Context context, ArrayList<String> titles, ArrayList<Integer> icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // The count follows titles alone; icons may be shorter.
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled tile is reused as it is; otherwise the tile layout is inflated against parent
        // without attaching it.
        View tile = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.layout_grid_item, parent, false);
        ((TextView) tile.findViewById(R.id.item_text)).setText(titles.get(position));
        ImageView icon = tile.findViewById(R.id.item_image);
        // Titles past the end of icons get no icon set here.
        if (position < icons.size()) {
            icon.setImageResource(icons.get(position));
        }
        return tile;
    }
}
