/*
 * Stand-in: material's BottomSheetDialog (edge-to-edge callback, behavior, sheet) as TaskHolder's insets listener copy reads it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.view.Window;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetActivity {
    public SheetCallback edgeCallback;
    public BottomSheetBehavior behavior;
    public FrameLayout bottomSheet;

    public Window getWindow() {
        return null;
    }
}
