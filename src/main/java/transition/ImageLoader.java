/*
 * Turns a picture uri into a filesystem path string, and gives null when the content resolver
 * returns no cursor or no row. Both public methods give the same result.
 */
package transition;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** File paths of picture uris: a file uri's own path, a media-store uri's "_data" column. */
public final class ImageLoader {

    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks for the "_data" column alone, so the path is column 0 of the first row.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor == null) {
            return null;
        }
        // An empty result gives null; the cursor is closed in both cases before returning.
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }

    public static String getRealPath(Context context, Uri uri) {
        return getPath(context, uri);
    }
}
