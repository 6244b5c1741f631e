package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

/**
 * Downloads an image in the background. Kind 0 is HomeFragment's notification popup: the image at
 * the given address is shown in a dialog, and a tap on it opens the notification's link (url)
 * through RowClickListener case 7. Kinds 2 (MobilePrepaid) and 3 (Service) fetch an operator's
 * icon into its BitmapEntry, which the confirm and receipt screens later send as PNG bytes.
 */
public final class OperatorImageLoader extends AsyncTask<Object, Void, Bitmap> {
    public final Object fragment;
    public final Object url;
    public final int kind;
    public BitmapEntry entry;

    public OperatorImageLoader(Object host, int kind) {
        this(host, null, kind);
    }

    public OperatorImageLoader(Object host, Object url, int kind) {
        this.fragment = host;
        this.url = url;
        this.kind = kind;
    }

    @Override
    protected final Bitmap doInBackground(Object... params) {
        if (kind == 0) {
            return AsyncFetch.download((String) params[0]);
        }
        entry = (BitmapEntry) params[0];
        return AsyncFetch.download(ApiUrls.operatorImageUrl + entry.icon);
    }

    @Override
    protected final void onPostExecute(Bitmap bitmap) {
        if (kind != 0) {
            entry.bitmap = bitmap;
            return;
        }
        Activity activity = ((Fragment) fragment).getActivity();
        // The popup needs the image and a screen that is still open.
        if (bitmap == null || activity == null || activity.isFinishing()) {
            return;
        }
        ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bitmap);
        DialogBuilder builder = new DialogBuilder(activity);
        builder.params.view = imageView;
        AlertDialog dialog = builder.create();
        dialog.show();
        imageView.setOnClickListener(new RowClickListener(7, this, dialog));
    }
}
