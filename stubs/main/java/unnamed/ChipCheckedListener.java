/*
 * Stand-in: material's ChipGroup.OnCheckedChangeListener as TaggedHolder (onChipChecked) and TypedHolder (onCheckedChanged) implement it; the ChipGroup calls onCheckedChanged, which hands over to onChipChecked unless the implementer overrides it.
 * Reached by a job: TypedHolder(Pay2NewAEPSActivity, 22) is the AEPS device ChipGroup's listener.
 */
package unnamed;

import com.google.android.material.chip.ChipGroup;

public interface ChipCheckedListener extends ChipGroup.OnCheckedChangeListener {
    default void onChipChecked(ChipGroup group, int checkedId) {
    }

    @Override
    default void onCheckedChanged(ChipGroup group, int checkedId) {
        onChipChecked(group, checkedId);
    }
}
