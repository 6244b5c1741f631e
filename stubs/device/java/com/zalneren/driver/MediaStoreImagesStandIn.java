/*
 * The phone's MediaStore.Images.Media.getBitmap: Robolectric's own shadow answers every picture
 * with a blank 100x100 bitmap, so a photo the app reads this way (the profile's cropped documents)
 * would reach the backend blank. This shadow, registered in robolectric.properties, decodes the
 * picture the uri holds, as the phone does.
 */
package com.zalneren.driver;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaStore.Images.Media.class)
public class MediaStoreImagesStandIn {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
