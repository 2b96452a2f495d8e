/*
 * Only logs: a failed load's message, with the kind and the screen's class, goes to the "BannerAd"
 * tag, as does a shown banner; nothing on screen changes.
 */
package e;

import android.app.Activity;
import android.util.Log;

import ads.LoadCallback;

/**
 * The banner outcome of a screen (12: editor, 13: album, 14: start). With no fill the screen just
 * goes on without the banner.
 */
public final class BannerAdListener implements LoadCallback {
    public final int kind;
    public final Activity screen;

    public BannerAdListener(int kind, Activity screen) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void onStatus(String message) {
        Log.d("BannerAd", this.screen.getLocalClassName() + " " + this.kind + ": no banner, " + message);
    }

    @Override
    public final void onComplete() {
        Log.d("BannerAd", this.screen.getLocalClassName() + " " + this.kind + ": banner shown");
    }
}
