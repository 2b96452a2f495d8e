package interstitial;

import android.content.Context;

import adsdk.AdRequest;
import adsdk.LoadError;

/** Stand-in for the ad SDK's interstitial: there is no ad service here, so every load answers "no fill". */
public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, AdLoadCallbackBase callback) {
        // Fails inside this call; the SDK answers asynchronously.
        callback.onAdFailedToLoad(LoadError.noFill());
    }
}
