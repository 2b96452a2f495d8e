package interstitial;

import adsdk.LoadError;

/** Stand-in for the ad SDK's interstitial load callback. */
public abstract class AdLoadCallbackBase {
    public AdLoadCallbackBase(int kind) {
    }

    public abstract void onAdFailedToLoad(LoadError loadError);

    public abstract void onAdLoaded(Object ad);
}
