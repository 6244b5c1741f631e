/* Stand-in: the decoded QR code that the barcode scanner view (dm77 ZXingScannerView's zxing Result) hands to its ScanResultListener; text is the code's content. */
package unnamed;

public class ScanResult {
    public final String text;

    public ScanResult(String text) {
        this.text = text;
    }
}
