/*
 * Adapts ad-listener callbacks to one of two behaviours picked by kind. With kind 0 the target is
 * an AdContainer: a failed load hands the error message to the container's LoadCallback, and a
 * successful load adds the container's ad view to its layout before calling onComplete. Any other
 * kind ignores loads, and on a failure it only builds an error string. Click, close, impression
 * and open events do nothing for either kind.
 */
package ads;

import adsdk.AdListener;
import adsdk.LoadError;

import banner.AdContainer;

public final class AdCallbackAdapter extends AdListener {
    /** Selects the behaviour: 0 handles a banner container, anything else only formats errors. */
    public final int kind;
    /**
     * Read only as an AdContainer, and only when kind is 0.
     */
    public final Object target;

    public AdCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // adsdk.AdListener
    public final void onAdClicked() {
    }

    @Override // adsdk.AdListener
    public final void onAdClosed() {
    }

    @Override // adsdk.AdListener
    public final void onAdFailedToLoad(LoadError loadError) {
        switch (this.kind) {
            case 0:
                AdContainer adContainer = (AdContainer) this.target;
                LoadCallback callback = adContainer.callback;
                if (callback != null) {
                    callback.onStatus(loadError.message);
                    return;
                }
                return;
            default:
                String.format("domain: %s, code: %d, message: %s", loadError.domain, Integer.valueOf(loadError.code), loadError.message);
                return;
        }
    }

    @Override // adsdk.AdListener
    public final void onAdImpression() {
    }

    @Override // adsdk.AdListener
    public final void onAdLoaded() {
        switch (this.kind) {
            case 0:
                AdContainer adContainer = (AdContainer) this.target;
                // Runs before onComplete, so the callback sees the view already attached.
                adContainer.layout.addView(adContainer.adView);
                LoadCallback callback = adContainer.callback;
                if (callback != null) {
                    callback.onComplete();
                    break;
                }
                break;
        }
    }

    @Override // adsdk.AdListener
    public final void onAdOpened() {
    }
}
