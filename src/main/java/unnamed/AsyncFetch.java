/*
 * Runs the download on the AsyncTask worker thread and sets the result on the UI thread in
 * onPostExecute. The host is held as a plain Object and cast by kind, so the host and kind must
 * match or the cast throws when the image arrives. Only the first URL passed to execute is used.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.zalneren.banking.MoneyTransferAEPS;
import com.zalneren.home.RTToRTTransferPayment;
import com.zalneren.home.RetailerQRView;
import com.zalneren.reports.TodaysSalesReport;
import com.zalneren.ui.ProfileFragment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the profile photo at the given URL and shows it in the host's image view: kind 1
 * MoneyTransferAEPS, 2 ProfileFragment, 3 RTToRTTransferPayment, 4 RetailerQRView (its logo), 6
 * TodaysSalesReport. A failed download leaves the view as it was.
 */
public final class AsyncFetch extends AsyncTask<String, Void, Bitmap> {
    public final Object host;
    public final int kind;

    public AsyncFetch(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    public static Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The same limit applies to connecting and to each read, so a slow server ends in an
            // exception and a null result rather than a stuck task.
            connection.setConnectTimeout(ApiRequestTask.TIMEOUT_MS);
            connection.setReadTimeout(ApiRequestTask.TIMEOUT_MS);
            try {
                InputStream in = connection.getInputStream();
                try {
                    // decodeStream gives null for bytes that are not an image; that null is
                    // treated like a failed download.
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } finally {
                // The inner finally closes the stream before the connection is dropped, even when
                // decoding throws.
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // execute must be given at least one URL, or this index throws.
        return download(urls[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ImageView view;
        switch (this.kind) {
            case 1:
                view = ((MoneyTransferAEPS) this.host).headerImage;
                break;
            case 2:
                view = ((ProfileFragment) this.host).profileImage;
                break;
            case 3:
                view = ((RTToRTTransferPayment) this.host).profileImage;
                break;
            case 4:
                view = ((RetailerQRView) this.host).logoImage;
                break;
            // Kind 6 and any kind other than 1 to 4 land here.
            default:
                view = ((TodaysSalesReport) this.host).headerImage;
                break;
        }
        // The host's view field may still be null; in that case the bitmap is dropped.
        if (view != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
