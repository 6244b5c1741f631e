/*
 * Stand-in: RecyclerView.ViewHolder as TypedHolder's ViewInfoStore callback copy uses it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccess;

public abstract class ListItemHolder extends RecyclerView.ViewHolder {
    public ListItemHolder(View itemView) {
        super(itemView);
    }

    public void setRecyclable(boolean recyclable) {
        setIsRecyclable(recyclable);
    }

    public boolean isRemoved() {
        return RecyclerViewAccess.isRemoved(this);
    }
}
