/*
 * Stand-in: material's BottomSheetDialog.EdgeToEdgeCallback as TaskHolder's insets listener copy builds it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final View bottomSheet;
    public final WindowInsets insets;

    public SheetCallback(View bottomSheet, WindowInsets insets) {
        this.bottomSheet = bottomSheet;
        this.insets = insets;
    }

    public void attach(Window window) {
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
