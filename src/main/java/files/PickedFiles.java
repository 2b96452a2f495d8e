/*
 * Copies the content behind a picked URI into a new temp file in the cache directory and returns
 * that file, so later code works on a plain File.
 */
package files;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Picked pictures, copied into the app's cache so they stay readable. */
public final class PickedFiles {

    public static File copyToTempFile(Context context, Uri uri) throws IOException {
        // createTempFile adds a unique part and, for a null suffix, .tmp, so every call makes a
        // new file.
        File file = File.createTempFile("picked", null, context.getCacheDir());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // The loop ends when read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
