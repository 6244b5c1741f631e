/*
 * Stand-in: the camera QR scanner view (dm77 ZXingScannerView). There is no camera here: the view
 * is a plain frame, and a scan is delivered from outside (the driver's QR command, or a test) with
 * QrScannerView.scan(text), which hands it to the handler of the view whose camera is started.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;

import java.util.List;

public class QrScannerView extends FrameLayout {
    /** The view whose camera runs (between startCamera and stopCamera), if any. */
    public static QrScannerView current;

    public ScanResultListener resultHandler;
    public CameraController cameraController;
    public List<BarcodeFormat> formats;

    public QrScannerView(Context context) {
        super(context);
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
    }

    public void setResultHandler(ScanResultListener resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        current = this;
    }

    public void stopCamera() {
        if (current == this) {
            current = null;
        }
    }

    /** Delivers a scanned code to the running scanner; false when no scanner is waiting. */
    public static boolean scan(String text) {
        QrScannerView view = current;
        if (view == null || view.resultHandler == null) {
            return false;
        }
        view.resultHandler.onScanResult(new ScanResult(text));
        return true;
    }
}
