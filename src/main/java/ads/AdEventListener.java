/*
 * Callbacks through which an AdLoader's owner hears of interstitial load results and other ad
 * events.
 */
package ads;

public interface AdEventListener {
    void onDismissed();

    void onLoaded();

    void onFailedToLoad();

    void onStart();
}
