/*
 * Displays a plan image in a PhotoView. onCreate builds the URL from ApiUrls.planImageBase and the
 * PlanImage extra with FormUtils.concat, then loads it with Glide.
 */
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
import com.bumptech.glide.Glide;

import unnamed.FormUtils;

public class PlanSheet extends BaseActivity {
    public PhotoView planImageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558524);

        planImageView = (PhotoView) findViewById(2131362299);

        Intent intent = getIntent();
        // Without a PlanImage extra, nothing is loaded and the view stays empty.
        if (intent.hasExtra("PlanImage")) {
            String planImage = intent.getStringExtra("PlanImage");
            StringBuilder imageUrl = new StringBuilder();
            String url = FormUtils.concat(ApiUrls.planImageBase, planImage, imageUrl);
            // Picasso's load(url).into(view) was inlined here; Glide does the same.
            Glide.with(this).load(url).into(planImageView);
        }
    }

}
