/* Stand-in: the camera preview of the dm77 barcode scanner (CameraPreview; resume() is
   resumeCameraPreview) that RetailerQRScanner resumes after a scan. There is no camera here: the
   QrScannerView stand-in delivers scans itself, so resuming only marks the preview as running. */
package unnamed;

public class CameraController {
    public boolean previewing = false;

    public void resume() {
        previewing = true;
    }
}
