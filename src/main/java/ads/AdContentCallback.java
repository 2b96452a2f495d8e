/*
 * Relays a shown interstitial's full-screen events to the listener held by the loader that owns
 * the load callback. The listener may be null; on dismissal the loader's ad is cleared either way.
 */
package ads;

/**
 * Full-screen callback of a shown interstitial: the ad service reports here when the ad is shown
 * and when it is closed, and the loader's listener hears of it.
 */
public final class AdContentCallback {
    public final AdLoadCallback loadCallback;

    public AdContentCallback(AdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public final void onAdShowedFullScreenContent() {
        AdEventListener listener = loadCallback.loader.listener;
        if (listener != null) {
            listener.onStart();
        }
    }

    public final void onAdDismissedFullScreenContent() {
        AdLoader adLoader = loadCallback.loader;
        // A shown interstitial cannot be shown again.
        adLoader.ad = null;
        if (adLoader.listener != null) {
            adLoader.listener.onDismissed();
        }
    }
}
