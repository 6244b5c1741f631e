/*
 * Loads the carousel's banner pages: for each page bound, it finds the first ImageView inside the
 * page view and loads that position's stored path through AppUtils.loadImage, prefixed with
 * ApiUrls.imageBaseUrl.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jama.carouselview.CarouselViewListener;
import com.zalneren.banking.MoneyTransferAEPS;

import java.util.ArrayList;

/** Binds the dashboard banners (data.slider[].slider_image) of MoneyTransferAEPS to the carousel. */
public final class SliderListener implements CarouselViewListener {
    public final MoneyTransferAEPS activity;
    public final ArrayList<String> urls;

    public SliderListener(MoneyTransferAEPS activity, ArrayList<String> urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public void onBindView(View view, int position) {
        ImageView imageView = findImage(view);
        // A position outside urls is skipped, so a carousel with more pages than paths leaves the
        // extra pages blank instead of throwing.
        if (imageView != null && position >= 0 && position < urls.size()) {
            AppUtils.loadImage(activity, imageView, ApiUrls.imageBaseUrl + urls.get(position));
        }
    }

    /**
     * Depth-first: the view itself if it is an ImageView, otherwise its children in index order,
     * returning the first match found; null when there is none.
     */
    private static ImageView findImage(View view) {
        if (view instanceof ImageView) return (ImageView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImage(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
