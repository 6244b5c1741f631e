/*
 * Receives the referral bitmap from Glide and shares it together with the referral text, falling
 * back to a text-only share on any failure. shareText builds that text from the host's
 * referMessage and the link given to the constructor.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalneren.profile.ReferAndEarn;

import java.io.File;
import java.io.FileOutputStream;

/**
 * ReferAndEarn's share: when the referral image has loaded it is saved as cacheDir/images/refer.png
 * and shared (ACTION_SEND image/png) with the referral message and link as text; when the image
 * can't be had, the message and link are shared as plain text.
 */
public final class ShareCallback extends CustomTarget<Bitmap> {
    public final ReferAndEarn host;
    public final String referLink;

    public ShareCallback(ReferAndEarn host, String referLink) {
        this.host = host;
        this.referLink = referLink;
    }

    /**
     * Message and link go on separate lines, e.g. "Join now" gives "Join now\n" followed by the
     * link.
     */
    public final String shareText() {
        return host.referMessage + "\n" + referLink;
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        try {
            File cachePath = new File(host.getCacheDir(), "images");
            // mkdirs does nothing when the folder exists. If the folder can't be made, opening the
            // stream throws and the catch falls back to a text share.
            cachePath.mkdirs();
            // The same file name is reused, so each share overwrites the previous image.
            File imageFile = new File(cachePath, "refer.png");
            FileOutputStream stream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
            // The authority must match a FileProvider declared as packageName + ".provider";
            // otherwise getUriForFile throws and the text share is used.
            Uri uri = FileProvider.getUriForFile(host, host.getPackageName() + ".provider", imageFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText());
            // Lets the chosen app read the content URI, which it could not open otherwise.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            host.startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while saving or sharing reuses the text-only path.
            onLoadFailed(null);
        }
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText());
        host.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
