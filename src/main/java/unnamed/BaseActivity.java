package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's screens. The screens reach the support action bar through several getter
 * names and override the up-navigation hook under several names; all of them meet here.
 */
public class BaseActivity extends AppCompatActivity {
    public AppActionBar appActionBar;

    public final AppActionBar actionBar() {
        if (this.appActionBar == null) {
            this.appActionBar = new AppActionBar(this);
        }
        return this.appActionBar;
    }

    public final AppActionBar getAppBar() {
        return actionBar();
    }

    public final AppActionBar getActionBarHelper() {
        return actionBar();
    }

    public final AppActionBar getCompatActionBar() {
        return actionBar();
    }

    public final AppActionBar getActionBarCompat() {
        return actionBar();
    }

    public final AppActionBar toolbarHelper() {
        return actionBar();
    }

    public final AppActionBar getToolbarHelper() {
        return actionBar();
    }

    public final AppActionBar getTitleBar() {
        return actionBar();
    }

    public final AppActionBar toolbar() {
        return actionBar();
    }

    public final AppActionBar getBar() {
        return actionBar();
    }

    public final AppActionBar supportActionBar() {
        return actionBar();
    }

    public final AppActionBar getSupportBar() {
        return actionBar();
    }

    public final AppActionBar z() {
        return actionBar();
    }

    public final FragmentManager supportFragmentManager() {
        return getSupportFragmentManager();
    }

    /*
     * The up button: each screen overrides one of these names (onBackPressed(), then super), and
     * each passes on to the next, down to AppCompatActivity's onSupportNavigateUp.
     */
    @Override
    public boolean onSupportNavigateUp() {
        return handleBackPress();
    }

    public boolean handleBackPress() {
        return handleUpNavigation();
    }

    public boolean handleUpNavigation() {
        return onUpButtonPressed();
    }

    public boolean onUpButtonPressed() {
        return navigateUp();
    }

    public boolean navigateUp() {
        return onNavigateUpPressed();
    }

    public boolean onNavigateUpPressed() {
        return handleBackPressed();
    }

    public boolean handleBackPressed() {
        return handleBackNavigation();
    }

    public boolean handleBackNavigation() {
        return navigateBack();
    }

    public boolean navigateBack() {
        return handleBack();
    }

    public boolean handleBack() {
        return onBackNavigate();
    }

    public boolean onBackNavigate() {
        return onNavigateUpCompat();
    }

    public boolean onNavigateUpCompat() {
        return A();
    }

    public boolean A() {
        return super.onSupportNavigateUp();
    }
}
