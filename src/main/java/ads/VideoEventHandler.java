/*
 * Relays ad SDK video events according to kind, which the constructor fixes. A handler built from
 * a StickerAndNativeAdListener has kind 0 and ignores every event. One built from an r80 has kind
 * 1 and forwards end, pause and play to the VideoPlayback reached through that target's
 * VideoController. Each forward tolerates a missing controller or playback. A RemoteException
 * while looking up the playback drops the event silently, and one while notifying is logged, so
 * neither reaches the caller.
 */
package ads;

import android.os.RemoteException;

import adclient.VideoController;
import adclient.VideoPlayback;

import adsdk.VideoListener;

import androidx.activity.result.StickerAndNativeAdListener;

import com.google.android.gms.internal.ads.r80;
import com.google.android.gms.internal.ads.ts;

public final class VideoEventHandler extends VideoListener {
    /** 0 ignores video events, 1 forwards them to the media content's playback. */
    public final int kind;
    /**
     * Kept but never read for kind 0; cast to r80 on each event for kind 1.
     */
    public final Object target;

    public VideoEventHandler(StickerAndNativeAdListener owner) {
        this.kind = 0;
        this.target = owner;
    }

    public VideoEventHandler(r80 mediaContent) {
        this.kind = 1;
        this.target = mediaContent;
    }

    @Override // adsdk.VideoListener
    public final void onVideoEnd() {
        switch (this.kind) {
            case 0:
                break;
            default:
                // This branch is default rather than case 1, but the constructors only ever assign
                // kinds 0 and 1, so it is the kind 1 path.
                VideoController videoController = ((r80) this.target).i();
                // Stays null if there is no controller or the lookup throws; then the notify step
                // is skipped without logging.
                VideoPlayback videoPlayback = null;
                if (videoController != null) {
                    try {
                        videoPlayback = videoController.getVideoPlayback();
                    } catch (RemoteException unused) {
                    }
                }
                if (videoPlayback != null) {
                    try {
                        videoPlayback.notifyEnd();
                        break;
                    } catch (RemoteException e) {
                        ts.h(e, "Unable to call onVideoEnd()");
                        break;
                    }
                }
                break;
        }
    }

    @Override // adsdk.VideoListener
    public final void onVideoPause() {
        switch (this.kind) {
            case 1:
                // The controller and playback are fetched again on every event rather than cached.
                VideoController videoController = ((r80) this.target).i();
                VideoPlayback videoPlayback = null;
                if (videoController != null) {
                    try {
                        videoPlayback = videoController.getVideoPlayback();
                    } catch (RemoteException unused) {
                    }
                }
                if (videoPlayback != null) {
                    try {
                        videoPlayback.notifyPause();
                    } catch (RemoteException e) {
                        ts.h(e, "Unable to call onVideoEnd()");
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override // adsdk.VideoListener
    public final void onVideoPlay() {
        switch (this.kind) {
            case 1:
                VideoController videoController = ((r80) this.target).i();
                VideoPlayback videoPlayback = null;
                if (videoController != null) {
                    try {
                        videoPlayback = videoController.getVideoPlayback();
                    } catch (RemoteException unused) {
                    }
                }
                if (videoPlayback != null) {
                    try {
                        videoPlayback.notifyPlay();
                    } catch (RemoteException e) {
                        ts.h(e, "Unable to call onVideoEnd()");
                    }
                }
                return;
            default:
                return;
        }
    }
}
