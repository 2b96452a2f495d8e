package adsdk;

/** Stand-in for the ad SDK's video listener; each event does nothing unless overridden. */
public abstract class VideoListener {
    public void onVideoEnd() {
    }

    public void onVideoPause() {
    }

    public void onVideoPlay() {
    }
}
