/*
 * Each tile carries its own link, and a tap opens the trimmed link with ACTION_VIEW through the
 * host fragment.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalneren.ui.HomeFragment;

/** A promo tile of HomeFragment's promo grid (kind 0) opens its link. */
public final class BannerClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeFragment fragment;
    public final String url;

    public BannerClickListener(int kind, HomeFragment fragment, String url) {
        this.kind = kind;
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // A missing or blank link, or a fragment with no context, makes the tap do nothing.
        if (url == null || url.trim().isEmpty() || fragment.getContextSafe() == null) {
            return;
        }
        try {
            fragment.startActivityIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
