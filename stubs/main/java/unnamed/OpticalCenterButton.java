/* Stand-in: material 1.13's MaterialButton with its optical-centre shift (R8 names: field z, update
   j()) that IndexedFloatProperty's corner callback sets; the served material 1.4.0 button has
   neither. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.content.Context;

import com.google.android.material.button.MaterialButton;

public class OpticalCenterButton extends MaterialButton {
    public int z;

    public OpticalCenterButton(Context context) {
        super(context);
    }

    public void j() {
    }
}
