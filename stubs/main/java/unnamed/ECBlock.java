/*
 * Stand-in: zxing's Version.ECB (count, dataCodewords) as the decoder copies in TaskHolder and TaggedHolder read it; TypedHolder's inlined RecyclerView item animator uses the same name for RecyclerView.ItemAnimator.ItemHolderInfo (left, top), so it extends that.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class ECBlock extends RecyclerView.ItemAnimator.ItemHolderInfo {
    public int count;
    public int dataCodewords;
}
