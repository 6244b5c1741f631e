package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws content as a QR code with the zxing core: errorLevel is the error correction level, scale
 * the size in pixels of one module (the image keeps the standard 4-module quiet zone). build()
 * returns null when the content can't be encoded.
 */
public class QrCodeBuilder {
    public final Context context;
    public String content = "";
    public ErrorCorrectionLevel errorLevel = ErrorCorrectionLevel.L;
    public int scale = 1;

    public QrCodeBuilder(Context context) {
        this.context = context;
    }

    public static QrCodeBuilder from(Context context) {
        return new QrCodeBuilder(context);
    }

    public static QrCodeBuilder create(Context context) {
        return new QrCodeBuilder(context);
    }

    public Bitmap build() {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.ERROR_CORRECTION, errorLevel);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 4);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0, hints);
            int modules = matrix.getWidth();
            int size = modules * Math.max(1, scale);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x * modules / size, y * modules / size) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
