/* Stand-in: jama5262's CarouselView item binder (JitPack only, not served here). */
package com.jama.carouselview;

import android.view.View;

public interface CarouselViewListener {
    void onBindView(View view, int position);
}
