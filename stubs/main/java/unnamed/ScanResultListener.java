/* Stand-in: dm77 ZXingScannerView.ResultHandler, the callback of the QR scanner view (RetailerQRScanner, BarcodeScanner). */
package unnamed;

public interface ScanResultListener {
    void onScanResult(ScanResult result);
}
