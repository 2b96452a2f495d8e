/*
 * Builds the combined gallery-and-camera chooser and turns either kind of result into a File for a
 * PickerCallback. The camera result carries no path, so createChooserIntent saves the temp file's
 * path in shared preferences and handleCameraResult reads it back. Both result handlers clear that
 * entry before calling back, so a saved path is used at most once. Failures reach the callback as
 * onCanceled with 2 for documents and 3 for the camera.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import editor.PickerCallback;
import files.PickedFiles;

/**
 * The picture chooser of the cut-out screen (gallery or camera) and its results. The camera's
 * output file is remembered in the "ZalvoNo" preferences until its result is handled.
 */
public final class AppUtils {
    /**
     * Preference key under which the camera's output path waits for its result.
     */
    private static final String CAMERA_FILE = "PICKER_CAMERA_FILE";

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static Intent createChooserIntent(Activity activity, String title) throws IOException {
        // A new empty file in the cache folder each time the chooser is built; its length stays 0
        // until a camera writes into it.
        File photo = File.createTempFile("camera", ".jpg", activity.getCacheDir());
        // Saved before the chooser starts, so the path outlives this activity instance until the
        // result arrives.
        prefs(activity).edit().putString(CAMERA_FILE, photo.getPath()).apply();
        // The cropper's file provider shares the cache folder.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".cropper.fileprovider", photo))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The gallery intent is the chooser's main target; the camera is offered next to it
        // through EXTRA_INITIAL_INTENTS.
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        return Intent.createChooser(gallery, title).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
    }

    /** A picked document or gallery picture: copied to a file of ours, then handed on. */
    public static void handleDocumentResult(Intent data, Activity activity, PickerCallback callback) {
        try {
            File file = PickedFiles.copyToTempFile(activity, data.getData());
            // Cleared before the callback so a later camera result can't pick up this chooser's
            // path.
            clearPickerState(activity);
            callback.onImagePicked(file);
        } catch (Exception e) {
            e.printStackTrace();
            clearPickerState(activity);
            callback.onCanceled(2);
        }
    }

    /** A camera capture: the remembered file, if the camera wrote it. */
    public static void handleCameraResult(Activity activity, PickerCallback callback) {
        // Read before clearing, since the clear removes the only record of the path.
        File photo = new File(prefs(activity).getString(CAMERA_FILE, ""));
        clearPickerState(activity);
        // Only a file with content counts as a capture; an unwritten temp file or a missing entry
        // gives onCanceled(3).
        if (photo.length() > 0) {
            callback.onImagePicked(photo);
        } else {
            callback.onCanceled(3);
        }
    }

    public static void clearPickerState(Context context) {
        prefs(context).edit().remove(CAMERA_FILE).apply();
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ZalvoNo", Context.MODE_PRIVATE);
    }
}
