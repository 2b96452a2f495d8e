package adclient;

import ads.AdContentCallback;

/** Stand-in for the ad SDK's wrapper that carries the app's full-screen callback to the remote ad. */
public final class FullScreenCallback {
    public final AdContentCallback callback;

    public FullScreenCallback(AdContentCallback callback) {
        this.callback = callback;
    }
}
