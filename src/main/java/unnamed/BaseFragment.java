package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the home screen's tabs. The helpers are Fragment's own calls under the names the tabs
 * (and the listeners acting on them) use; R(), r(), Q() and W(Intent) are the short names
 * SettingsClickListener calls them by. The tabs build their view in onCreateView(inflater,
 * container), the two-argument form of Fragment's onCreateView.
 */
public class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public final Context getContextSafe() {
        return getContext();
    }

    public final Context getAppContext() {
        return getContext();
    }

    public final Resources getResourcesSafe() {
        return getResources();
    }

    public final FragmentActivity getHostActivity() {
        return getActivity();
    }

    public final FragmentActivity getFragmentHost() {
        return getActivity();
    }

    public final Context requireHostContext() {
        return requireContext();
    }

    public final FragmentActivity requireHostActivity() {
        return requireActivity();
    }

    public final void startActivityIntent(Intent intent) {
        startActivity(intent);
    }

    public final void launch(Intent intent) {
        startActivity(intent);
    }

    public final void launchIntent(Intent intent) {
        startActivity(intent);
    }

    public final Context R() {
        return requireContext();
    }

    public final Resources r() {
        return getResources();
    }

    public final FragmentActivity Q() {
        return requireActivity();
    }

    public final void W(Intent intent) {
        startActivity(intent);
    }
}
