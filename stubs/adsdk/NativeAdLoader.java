package adsdk;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad SDK's native-ad loader: there is no ad service here, so every load answers "no fill". */
public final class NativeAdLoader {
    /** The loaded ad's view; none here, as no ad ever loads. */
    public View adView;
    public VideoListener videoListener;

    public NativeAdLoader(Context context, String adUnitId) {
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void loadAd(AdRequest adRequest, AdListener adListener) {
        // Reports the failure within this call; the SDK answers asynchronously.
        adListener.onAdFailedToLoad(LoadError.noFill());
    }
}
