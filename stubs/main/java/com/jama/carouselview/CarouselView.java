/* Stand-in: jama5262's CarouselView (JitPack only, not served here): show() lays out `size` image
   slides side by side in a horizontal scroller and has the listener bind each one. */
package com.jama.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Each show() clears the row and adds size screen-wide image slides, letting the listener, if set,
 * bind each one with its index.
 */
public class CarouselView extends HorizontalScrollView {
    public int size;
    public CarouselViewListener carouselViewListener;
    public final LinearLayout slides;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slides = new LinearLayout(context);
        slides.setOrientation(LinearLayout.HORIZONTAL);
        addView(slides, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public void setCarouselViewListener(CarouselViewListener listener) {
        this.carouselViewListener = listener;
    }

    public void show() {
        slides.removeAllViews();
        int width = getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < size; i++) {
            ImageView slide = new ImageView(getContext());
            slide.setScaleType(ImageView.ScaleType.CENTER_CROP);
            slides.addView(slide, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            if (carouselViewListener != null) {
                carouselViewListener.onBindView(slide, i);
            }
        }
    }
}
