/*
 * Shows operators as tiles, each with its name and remote icon, and keeps one chosen index.
 * Tapping a tile stores its position and redraws every tile, so only the chosen one has the accent
 * background.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalneren.R;

import java.util.ArrayList;

/**
 * Single-choice grid of operators (HeavyRefresh, MobileToDTHID). A tap marks the row as
 * selectedPosition (-1: none yet); the screens read the chosen BitmapEntry with getItem.
 */
public class OperatorAdapter extends ArrayAdapter {
    /**
     * Stays -1 until the first tap; no row position matches it.
     */
    public int selectedPosition = -1;
    public Context context;
    public ArrayList items;
    public int layoutResourceId;

    public OperatorAdapter(Context context, int layoutResourceId, ArrayList items) {
        super(context, layoutResourceId, items);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.items = items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = LayoutInflater.from(context).inflate(layoutResourceId, null);
        ImageView operatorIcon = (ImageView) rowView.findViewById(R.id.iv_operator);
        TextView operatorName = (TextView) rowView.findViewById(R.id.operator_name_label);

        // items must hold BitmapEntry objects; each tile's name and icon file name come from them.
        BitmapEntry operator = (BitmapEntry) items.get(position);
        operatorName.setText(operator.name);
        AppUtils.loadImage(context, operatorIcon, ApiUrls.operatorImageUrl + operator.icon);

        rowView.setSelected(position == selectedPosition);
        // Unselected rows get color 0, a fully transparent background.
        rowView.setBackgroundColor(position == selectedPosition ? ContextCompat.getColor(context, R.color.colorAccent) : 0);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                // Redrawing all rows clears the highlight from the previous choice.
                notifyDataSetChanged();
            }
        });
        return rowView;
    }
}
