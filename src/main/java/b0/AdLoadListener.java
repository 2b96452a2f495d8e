/*
 * Listener for the start screen's interstitial. Both ending events, dismissal and load failure,
 * lead to proceed, so the chosen action runs whether or not an ad shows; the load and start events
 * do nothing.
 */
package b0;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.zalvono.removebackgroundfromimage.activity.SaveActivity;
import com.zalvono.removebackgroundfromimage.activity.StartActivity;

import ads.AdEventListener;

/**
 * Waits out the start screen's interstitial: once it is closed, or failed to load, the
 * "Ad Loading.." dialog goes and the chosen action runs:
 * 0 pick a picture (request 1), 1 the album, 2 take a photo into a new media-store entry
 * (request 0).
 */
public final class AdLoadListener implements AdEventListener {
    public final StartActivity activity;
    public final ProgressDialog dialog;
    public final int action;

    public AdLoadListener(StartActivity activity, ProgressDialog dialog, int action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onDismissed() {
        proceed();
    }

    @Override
    public final void onLoaded() {
    }

    @Override
    public final void onFailedToLoad() {
        proceed();
    }

    @Override
    public final void onStart() {
    }

    /**
     * Every branch dismisses the dialog before starting the next screen. Request codes 1 (pick)
     * and 0 (camera) are what StartActivity's result handling receives.
     */
    private void proceed() {
        this.dialog.dismiss();
        switch (this.action) {
            case 0:
                this.activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                return;
            case 1:
                this.activity.startActivity(new Intent(this.activity, SaveActivity.class));
                return;
            // Every action other than 0 and 1 takes the camera path.
            default:
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "Camera");
                // The empty entry is inserted first so that EXTRA_OUTPUT can name where the camera
                // writes the full photo. The URI is kept on the activity because the capture
                // result does not carry it.
                this.activity.imageUri = this.activity.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                this.activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, this.activity.imageUri), 0);
                return;
        }
    }
}
