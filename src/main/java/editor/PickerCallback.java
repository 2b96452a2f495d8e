/*
 * Takes the outcome of picking a source picture: a picked file is stored as the activity's
 * imageUri and then loaded, while any cancel ends the screen with RESULT_CANCELED.
 */
package editor;

import android.app.Activity;
import android.net.Uri;

import com.zalvono.removebackgroundfromimage.firebaseMlKit.vision.CutOutActivity;

import java.io.File;

/** Where the chooser's picture goes: loaded into the cut-out screen, or the screen ends. */
public final class PickerCallback {
    public final CutOutActivity activity;

    public PickerCallback(CutOutActivity activity) {
        this.activity = activity;
    }

    public void onImagePicked(File file) {
        // The URI is stored before loadSourceBitmap is called, so the load comes after the
        // activity holds the new file.
        activity.imageUri = Uri.fromFile(file);
        activity.loadSourceBitmap();
    }

    /** source: 1 gallery, 2 document, 3 camera; each ends the screen cancelled. */
    public void onCanceled(int source) {
        // source is never read, so gallery, document and camera cancels all end the same way.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
