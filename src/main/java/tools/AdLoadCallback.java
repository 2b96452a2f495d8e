/*
 * Closes the given progress dialog when the ad is dismissed or fails to load; the loaded and start
 * events leave it as it is. The activity and kind are only stored.
 */
package tools;

import android.app.Activity;
import android.app.ProgressDialog;

import ads.AdEventListener;

/**
 * Interstitial events of the saved-image screen (kind 4): "Ad Loading.." closes when the ad is
 * over or failed to load.
 */
public final class AdLoadCallback implements AdEventListener {
    public final Activity activity;
    public final int kind;
    public final ProgressDialog dialog;

    public AdLoadCallback(Activity activity, int kind, ProgressDialog dialog) {
        this.activity = activity;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onDismissed() {
        dialog.dismiss();
    }

    /**
     * Loading alone does not close the dialog; it stays until the ad is dismissed or a load fails.
     */
    @Override
    public void onLoaded() {
    }

    @Override
    public void onFailedToLoad() {
        dialog.dismiss();
    }

    @Override
    public void onStart() {
    }
}
