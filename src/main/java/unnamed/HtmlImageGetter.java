/*
 * Supplies a drawable for each img tag while Html.fromHtml parses, and returns a placeholder at
 * once. When Glide delivers the image, it fills that placeholder in and makes the TextView render
 * again so the new size takes effect.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * The image getter of HomeFragment's HTML ticker: each <img> starts empty and is loaded from its
 * URL; once it arrives it is put in place and the text laid out again.
 */
public final class HtmlImageGetter implements Html.ImageGetter {
    public final Context context;
    public final TextView textView;

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable holder = new LevelListDrawable();
        // Zero bounds keep the image from taking any width until the load replaces them.
        holder.setBounds(0, 0, 0, 0);
        // With no context or no URL, no load starts and the empty placeholder is returned.
        if (context == null || source == null || source.isEmpty()) {
            return holder;
        }
        try {
            Glide.with(context).load(source).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    int height = textView.getLineHeight();
                    // Scales the image to the line height and keeps its aspect ratio: a 200x100
                    // image on a 40 px line gets width 200*40/100 = 80. An image with no intrinsic
                    // height falls back to a square of the line height.
                    int width = resource.getIntrinsicHeight() > 0
                            ? resource.getIntrinsicWidth() * height / resource.getIntrinsicHeight() : height;
                    holder.addLevel(1, 1, resource);
                    holder.setBounds(0, 0, width, height);
                    holder.setLevel(1);
                    // Setting the same text again makes the TextView lay out its spans anew with
                    // the new bounds.
                    textView.setText(textView.getText());
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } catch (Exception e) {
            // A failure while starting the load is only logged, and the empty placeholder is still
            // returned.
            e.printStackTrace();
        }
        return holder;
    }
}
