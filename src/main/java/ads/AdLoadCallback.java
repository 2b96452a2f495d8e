/*
 * Receives the outcome of an interstitial load started by AdLoader and records it on that loader.
 * A failure notifies the loader's listener, clears its ad and logs the error. A success stores the
 * ad, notifies the listener, then registers a full-screen callback that wraps an AdContentCallback
 * on the ad's renderer.
 */
package ads;

import android.os.RemoteException;
import android.util.Log;

import adclient.AdRenderer;
import adclient.FullScreenCallback;

import adsdk.LoadError;

import com.google.android.gms.internal.ads.pk;
import com.google.android.gms.internal.ads.ts;

import interstitial.AdLoadCallbackBase;
import interstitial.InterstitialAd;

public final class AdLoadCallback extends AdLoadCallbackBase {
    public final AdLoader loader;

    public AdLoadCallback(AdLoader adLoader) {
        super(4);
        this.loader = adLoader;
    }

    @Override // interstitial.AdLoadCallbackBase
    public final void onAdFailedToLoad(LoadError loadError) {
        AdLoader adLoader = this.loader;
        AdEventListener adEventListener = adLoader.listener;
        if (adEventListener != null) {
            adEventListener.onFailedToLoad();
        }
        // Clears any ad kept from an earlier load, so a failure leaves the loader with no ad.
        adLoader.ad = null;
        Log.d("y2.f", "onAdFailedToLoad: Ad failed to load error: " + loadError.toString());
    }

    @Override // interstitial.AdLoadCallbackBase
    public final void onAdLoaded(Object obj) {
        InterstitialAd interstitialAd = (InterstitialAd) obj;
        AdLoader adLoader = this.loader;
        adLoader.ad = interstitialAd;
        AdEventListener adEventListener = adLoader.listener;
        if (adEventListener != null) {
            adEventListener.onLoaded();
        }
        // Read back after the listener has run, so the callback goes on whatever ad the loader
        // holds now.
        InterstitialAd interstitialAd2 = adLoader.ad;
        AdContentCallback contentCallback = new AdContentCallback(this);
        pk loadedAd = (pk) interstitialAd2;
        try {
            AdRenderer renderer = loadedAd.c;
            if (renderer != null) {
                renderer.setFullScreenCallback(new FullScreenCallback(contentCallback));
            }
        } catch (RemoteException e) {
            // A failed registration is only logged; the ad stays stored and the listener has
            // already been told it loaded.
            ts.i(e, "#007 Could not call remote method.");
        }
    }
}
