/*
 * Animates one slot of a drawable's float array, chosen by an index set at construction. A change
 * writes the slot, recomputes an integer on the attached button from the drawable's current value,
 * and invalidates the drawable.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;

public final class IndexedFloatProperty extends FloatValueProperty {
    public final int index;
    
    @Override
    public final void setValue(AnimatedTarget view, float value)
    {
        ValueArrayDrawable drawable;
        float[] floats = (drawable = (ValueArrayDrawable)view).values;
        // A missing array or an unchanged value is skipped, so repeated animation frames with the
        // same value cause no redraw.
        if (floats != null && floats[index] != value) {
            floats[index] = value;
            CallbackHolder holder;
            if ((holder = drawable.callback) != null) {
                float f = drawable.currentValue();
                OpticalCenterButton materialButton = (OpticalCenterButton)holder.target;
                // Scales the drawable's current value by 0.11 and truncates it, so 100 gives 11.
                // The button is refreshed only when this integer changes.
                int i = (int)(f * 0.11f);
                if (materialButton.z != i)
                {
                    materialButton.z = i;
                    materialButton.j();
                    materialButton.invalidate();
                }
            }
            drawable.invalidateSelf();
        }
    }
    @Override
    public final float getValue(AnimatedTarget view)
    {
        ValueArrayDrawable drawable;
        float[] floats = (drawable = (ValueArrayDrawable)view).values;
        // Reads 0 while the array is not set.
        return floats == null ? 0.0f : floats[index];
    }
    public IndexedFloatProperty(int i) { index = i; }
}
