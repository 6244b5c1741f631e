/* Stand-in: the edmodo image cropper's CropImageActivity (Android-Image-Cropper, not served). It
   shows nothing: it reads CROP_IMAGE_EXTRA_BUNDLE (source uri, CropOptions), decodes the source
   picture, scales it to the requested output size, writes it as a JPEG in the cache and finishes RESULT_OK with
   a CropResult (CROP_IMAGE_EXTRA_RESULT); an unreadable source finishes with code 204 and the
   error. It must be declared in the manifest. */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import unnamed.CropOptions;
import unnamed.CropResult;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        Intent result = new Intent();
        try {
            Uri source = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
            CropOptions options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
            InputStream in = getContentResolver().openInputStream(source);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (options != null && options.outputWidth > 0 && options.outputHeight > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, options.outputWidth, options.outputHeight, true);
            }
            File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.close();
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropResult(Uri.fromFile(out), null));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropResult(null, e));
            setResult(204, result);
        }
        finish();
    }
}
