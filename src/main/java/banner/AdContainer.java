/*
 * Sets up a banner and starts its load in the constructor. The ad view is not in the layout until
 * the adapter adds it, so nothing shows if the load fails.
 */
package banner;

import android.app.Activity;
import android.widget.LinearLayout;

import ads.AdCallbackAdapter;
import ads.LoadCallback;

import adsdk.AdRequest;
import adsdk.AdView;

import requests.RequestBuilder;

/**
 * A banner for a screen: the view is made and loaded here, and AdCallbackAdapter adds it to
 * layout once it is loaded, or hands the failure's message to callback.
 */
public final class AdContainer {
    public final LinearLayout layout;
    public final LoadCallback callback;
    public final AdView adView;

    public AdContainer(Activity activity, LinearLayout layout, LoadCallback callback, String unitId) {
        this.layout = layout;
        this.callback = callback;
        this.adView = new AdView(activity);
        adView.setAdUnitId(unitId);
        // The listener is set before loadAd so that no load result is missed.
        adView.setAdListener(new AdCallbackAdapter(0, this));
        adView.loadAd(new AdRequest(new RequestBuilder(19)));
    }
}
