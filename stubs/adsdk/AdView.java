package adsdk;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad SDK's banner view: there is no ad service here, so every load answers "no fill". */
public class AdView extends View {
    public String adUnitId;
    public AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            // Fails at once, inside this call; the SDK answers later.
            adListener.onAdFailedToLoad(LoadError.noFill());
        }
    }
}
