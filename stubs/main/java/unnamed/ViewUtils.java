/* Stand-in: the press-animation helper (a library, not served) the screens apply to their buttons,
   inputs and layouts under many names: it only animates a pressed view, so here it leaves the
   views as they are; clicks reach the views' own listeners unchanged. */
package unnamed;

import android.view.View;

public final class ViewUtils {
    public static void applyClickEffect(View... views) {
    }

    public static void applyStyle(View... views) {
    }

    public static void addPressEffect(View... views) {
    }

    public static void styleButton(View... views) {
    }

    public static void setupView(View... views) {
    }

    public static void setDebouncedClick(View... views) {
    }

    public static void preventDoubleClick(View... views) {
    }

    public static void applyDefaults(View... views) {
    }

    public static void applyButtonStyle(View... views) {
    }

    public static void setupViews(View... views) {
    }

    public static void setClickFeedback(View... views) {
    }

    public static void applyTouchFeedback(View... views) {
    }

    public static void styleViews(View... views) {
    }

    public static void setUp(View... views) {
    }

    public static void styleTextView(View... views) {
    }

    public static void styleButtons(View... views) {
    }

    public static void setupClickable(View... views) {
    }

    public static void prepareViews(View... views) {
    }

    public static void chainFocus(View... views) {
    }

    public static void bindDateInputs(View... views) {
    }

    public static void attachKeyboardHandler(View... views) {
    }

    public static void applyRipple(View... views) {
    }

    public static void setupDateInputs(View... views) {
    }

    public static void setUpDateFields(View... views) {
    }

    public static void link(View... views) {
    }

    public static void bind(View... views) {
    }

    public static void applyFont(View... views) {
    }
}
