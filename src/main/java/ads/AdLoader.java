/*
 * Starts an interstitial load for the given ad unit string and keeps the result. AdLoadCallback is
 * handed this loader; it sets ad on success, clears it on failure and calls the listener, which
 * may be null.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import adsdk.AdRequest;

import interstitial.InterstitialAd;

import requests.RequestBuilder;

public final class AdLoader {
    public static final int TYPE_INTERSTITIAL = 0;
    public final Activity activity;
    /**
     * Null until a load succeeds, and null again after a failed one.
     */
    public InterstitialAd ad;
    public final Context context;
    public final AdEventListener listener;

    public AdLoader(Context context, Activity activity, AdEventListener adEventListener) {
        this.context = context;
        this.activity = activity;
        this.listener = adEventListener;
    }

    public final void loadAd(String str) {
        try {
            RequestBuilder requestBuilder = new RequestBuilder(19);
            AdRequest adRequest = new AdRequest(requestBuilder);
            InterstitialAd.load(this.context, str, adRequest, new AdLoadCallback(this));
        } catch (NullPointerException unused) {
            // A failed load request is silently ignored.
        }
    }
}
