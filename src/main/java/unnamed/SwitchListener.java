package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalneren.settings.AppSettings;

/**
 * Kinds 0..3: the AppSettings switches, each saving its state in its own preferences file (0
 * image_pref/show_image, 1 fingerprint_pref/login_using_fingerprint, 2 pin_pref/validate_pin,
 * 3 ift_pin_pref/ift_pin). Kind 4: a DTH plan chip, which shows its price when checked.
 */
public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final String[] KEYS = {"show_image", "login_using_fingerprint", "validate_pin", "ift_pin"};
    public final Object owner;
    public final Object target;
    public final int kind;

    public SwitchListener(AppSettings activity, SharedPreferences preferences, int kind) {
        this.owner = activity;
        this.target = preferences;
        this.kind = kind;
    }

    public SwitchListener(PlanChipItem chip, TextView priceView) {
        this.owner = chip;
        this.target = priceView;
        this.kind = 4;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (kind == 4) {
            if (isChecked) {
                ((TextView) target).setText(((PlanChipItem) owner).price);
            }
            return;
        }
        ((SharedPreferences) target).edit().putBoolean(KEYS[kind], isChecked).apply();
    }
}
