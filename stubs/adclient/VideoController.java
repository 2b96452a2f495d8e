package adclient;

import android.os.RemoteException;

/** Stand-in for the ad SDK's video controller of a native ad. */
public interface VideoController {
    VideoPlayback getVideoPlayback() throws RemoteException;
}
