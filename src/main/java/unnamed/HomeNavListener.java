package unnamed;

import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationBarView;
import com.zalneren.HomeActivity;

/**
 * HomeActivity's two lambdas: the answer to the notification permission request (a refusal only
 * means no notifications are shown, so nothing follows) and the bottom tab selection, which shows
 * the tab's fragment through the navigation controller.
 */
public final class HomeNavListener implements ActivityResultCallback<Boolean>, NavigationBarView.OnItemSelectedListener {
    public final HomeActivity host;

    public HomeNavListener(HomeActivity host) {
        this.host = host;
    }

    @Override
    public void onActivityResult(Boolean granted) {
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (host.navController == null) {
            return false;
        }
        return NavigationUI.onNavDestinationSelected(item, host.navController);
    }
}
