/*
 * Replaces MediaStore.Images.Media.getBitmap under Robolectric, so the bitmap comes from the bytes
 * behind the uri. This lets tests check the real size of a picked or captured photo.
 */
package com.zalvono.removebackgroundfromimage;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Host side (robolectric.properties): getBitmap decodes the uri's stream as Android does, where
 * Robolectric's own answers a blank 100x100 bitmap.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaBitmap {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        InputStream input = cr.openInputStream(url);
        // A stream whose bytes are no image gives null from decodeStream, and that null is
        // returned as it is.
        Bitmap bitmap = BitmapFactory.decodeStream(input);
        input.close();
        return bitmap;
    }
}
