package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.zalneren.profile.Profile;

/**
 * Downloads a KYC document image the user uploaded before and shows it on Profile: kind 0 the
 * Aadhaar front, 1 the Aadhaar back, 2 the PAN card, 3 the photo.
 */
public final class UrlFetchTask extends AsyncTask<String, Void, Bitmap> {
    public final Profile profile;
    public final int kind;

    public UrlFetchTask(Profile profile, int kind) {
        this.profile = profile;
        this.kind = kind;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        return AsyncFetch.download(urls[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ImageView view;
        switch (this.kind) {
            case 0:
                view = this.profile.aadhaarFrontImage;
                break;
            case 1:
                view = this.profile.aadhaarBackImage;
                break;
            case 2:
                view = this.profile.panImage;
                break;
            default:
                view = this.profile.photoImage;
                break;
        }
        view.setImageBitmap(bitmap);
    }
}
