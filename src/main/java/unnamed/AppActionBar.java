/*
 * Lets screens set the title, subtitle, up arrow, home area and visibility of the bar without
 * checking for null themselves. Every call looks the bar up again through bar() and does nothing
 * when the activity has no support action bar. The alias names all lead to a few core calls:
 * setTitle, setDisplayHomeAsUpEnabled, setHomeButtonEnabled and showHome. The setup-style names
 * (setup, applyDefaults, setDefaultTitle, setBackgroundDefault, L and the rest) do nothing beyond
 * showHome().
 */
package unnamed;

import androidx.appcompat.app.ActionBar;

/**
 * The screens' handle on the support action bar. BaseActivity hands it out under every getter
 * name the screens use (actionBar(), getTitleBar(), getActionBarHelper(), ...); each method here
 * is one spelling of a call on androidx's ActionBar.
 */
public class AppActionBar {
    /**
     * The activity is kept instead of the bar, so a bar installed after this object was built is
     * still reached by the next call.
     */
    public final BaseActivity activity;

    public AppActionBar(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Null when getSupportActionBar() has no bar, for example under a theme without one; each
     * caller below checks for that before using it.
     */
    public final ActionBar bar() {
        return this.activity.getSupportActionBar();
    }

    public final void setTitle(int resId) {
        ActionBar bar = bar();
        if (bar != null) {
            bar.setTitle(resId);
        }
    }

    public final void setTitle(CharSequence title) {
        ActionBar bar = bar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }

    public final void setTitleRes(int resId) {
        setTitle(resId);
    }

    public final void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    public final void setTitleText(int resId) {
        setTitle(resId);
    }

    public final void setTitleText(CharSequence title) {
        setTitle(title);
    }

    public final void setHeaderText(CharSequence title) {
        setTitle(title);
    }

    public final void N(int resId) {
        setTitle(resId);
    }

    /**
     * With no bar, the activity's own title is returned instead, so callers still get the screen
     * title rather than null from the bar.
     */
    public final CharSequence getTitleText() {
        ActionBar bar = bar();
        return bar != null ? bar.getTitle() : this.activity.getTitle();
    }

    public final void setSubtitle(CharSequence subtitle) {
        ActionBar bar = bar();
        if (bar != null) {
            bar.setSubtitle(subtitle);
        }
    }

    public final void setDisplayHomeAsUpEnabled(boolean enabled) {
        ActionBar bar = bar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public final void setHomeAsUpEnabled(boolean enabled) {
        setDisplayHomeAsUpEnabled(enabled);
    }

    public final void setDisplayHomeAsUp(boolean enabled) {
        setDisplayHomeAsUpEnabled(enabled);
    }

    public final void setHomeAsUp(boolean enabled) {
        setDisplayHomeAsUpEnabled(enabled);
    }

    public final void setBackEnabled(boolean enabled) {
        setDisplayHomeAsUpEnabled(enabled);
    }

    public final void setHomeEnabled(boolean enabled) {
        setDisplayHomeAsUpEnabled(enabled);
    }

    public final void I(boolean enabled) {
        setDisplayHomeAsUpEnabled(enabled);
    }

    /**
     * Only makes the home area clickable; the up arrow itself comes from
     * setDisplayHomeAsUpEnabled.
     */
    public final void enableHomeButton() {
        setHomeButtonEnabled(true);
    }

    public final void setHomeButtonEnabled(boolean enabled) {
        ActionBar bar = bar();
        if (bar != null) {
            bar.setHomeButtonEnabled(enabled);
        }
    }

    /** Shows the home (icon) area of the bar. */
    public final void showHome() {
        ActionBar bar = bar();
        if (bar != null) {
            bar.setDisplayShowHomeEnabled(true);
        }
    }

    public final void showHomeIcon() {
        showHome();
    }

    public final void showNavigation() {
        showHome();
    }

    public final void setup() {
        showHome();
    }

    public final void setupToolbar() {
        showHome();
    }

    public final void setupDefaults() {
        showHome();
    }

    public final void applyDefaults() {
        showHome();
    }

    public final void applyToolbar() {
        showHome();
    }

    public final void applyToolbarStyle() {
        showHome();
    }

    public final void setDefaultTitle() {
        showHome();
    }

    public final void setBackgroundDefault() {
        showHome();
    }

    public final void L() {
        showHome();
    }

    public final void showTitle() {
        ActionBar bar = bar();
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(true);
        }
    }

    public final void hideTitle() {
        ActionBar bar = bar();
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Zero elevation removes the drop shadow under the bar; nothing here puts it back.
     */
    public final void hideShadow() {
        ActionBar bar = bar();
        if (bar != null) {
            bar.setElevation(0f);
        }
    }

    /**
     * This class has no matching hide call, so a bar hidden elsewhere is only brought back here.
     */
    public final void show() {
        ActionBar bar = bar();
        if (bar != null) {
            bar.show();
        }
    }

    public final void showBar() {
        show();
    }
}
