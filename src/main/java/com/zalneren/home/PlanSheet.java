package com.zalneren.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import com.github.chrisbanes.photoview.PhotoView;

import unnamed.ApiUrls;
import unnamed.BaseActivity;
import unnamed.FadeDrawable;
import unnamed.FormUtils;
import unnamed.HttpClient;
import unnamed.ImageFetchAction;
import unnamed.Logger2;
import unnamed.Pair2;
import unnamed.RequestBuilder;
import unnamed.ThreadUtils;

/**
 * Shows the plan image from ApiUrls.planImageBase plus the PlanImage extra in a zoomable
 * PhotoView. Without that extra, nothing is loaded.
 */
public class PlanSheet extends BaseActivity {
    public PhotoView planImageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558524);

        planImageView = (PhotoView) findViewById(2131362299);

        Intent intent = getIntent();
        if (intent.hasExtra("PlanImage")) {
            String planImage = intent.getStringExtra("PlanImage");
            StringBuilder imageUrl = new StringBuilder();
            String url = FormUtils.concat(ApiUrls.planImageBase, planImage, imageUrl);
            RequestBuilder p = HttpClient.get().load(url);
            PhotoView target = planImageView;
            HttpClient client = p.client;
            long started = System.nanoTime();
            // The load must start on the main thread, which onCreate satisfies.
            ThreadUtils.checkMain();
            if (target != null) {
                if ((Uri) p.data.uri != null) {
                    Pair2 request = p.createRequest(started);
                    String key = ThreadUtils.createKey(request);
                    Bitmap bitmap = client.getCached(key);
                    // On a cache hit, any pending request for this view is dropped, and the new
                    // bitmap fades in over the current drawable.
                    if (bitmap != null) {
                        // Cached image: show it at once
                        client.cancelRequest(target);
                        Context context = client.context;
                        Drawable drawable = target.getDrawable();
                        if (drawable instanceof Animatable) {
                            ((Animatable) drawable).stop();
                        }
                        target.setImageDrawable(new FadeDrawable(context, bitmap, drawable, 1));
                        return;
                    }
                    // On a cache miss, the placeholder is shown and started if it is animatable,
                    // while ImageFetchAction fetches the image.
                    Drawable drawable = p.placeholder();
                    target.setImageDrawable(drawable);
                    if (target.getDrawable() instanceof Animatable) {
                        ((Animatable) target.getDrawable()).start();
                    }
                    client.submit(new ImageFetchAction(client, target, request, key, 0));
                    return;
                }
                // With no URI, only the placeholder is shown.
                client.cancelRequest(target);
                Drawable drawable = p.placeholder();
                target.setImageDrawable(drawable);
                if (target.getDrawable() instanceof Animatable) {
                    ((Animatable) target.getDrawable()).start();
                    return;
                }
            } else {
                Logger2.error("Target must not be null.");
            }
        }
    }

}
