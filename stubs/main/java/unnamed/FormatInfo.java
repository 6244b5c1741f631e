/*
 * Stand-in: zxing's QR FormatInformation as zxing's QR decoder (copied into TaskHolder) reads it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public class FormatInfo {
    public ErrorCorrectionLevel errorLevel;
    public int dataMask;
}
